package com.lanlatix.weparty.game.roulette.viewmodel

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.network.data.NetworkResultNullError
import com.lanlatix.weparty.game.data.RouletteCancelNotify
import com.lanlatix.weparty.game.data.RouletteRoomOwnerRebateNotify
import com.lanlatix.weparty.game.data.RouletteWinnerResultNotify
import com.lanlatix.weparty.game.roulette.manager.getRouletteManager
import com.lanlatix.weparty.game.viewmodel.RouletteGameCallback
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.wallet.data.Currency
import com.lanlatix.weparty.wallet.data.CurrencyNotSufficientError
import kotlinx.coroutines.launch
import resource.Resource
import roulettedata.RouletteBetNotify
import roulettedata.RouletteGameInfo
import roulettedata.RoulettePlayer
import roulettedata.RouletteRoundStartNotify
import roulettedata.RouletteWeedOutNotify
import roulettedata.toDownloadError
import roulettelistener.RouletteEventListener
import kotlin.math.rint

class RouletteViewModel : BaseViewModel(), RouletteGameCallback, RouletteEventListener {

    private val gameInfoLiveData = MutableLiveData<Resource<RouletteGameInfo>>()

    private val rouletteResultLiveData = MutableLiveData<RouletteBetNotify>()
    private val winnerResultLiveData = MutableLiveData<RouletteWinnerResultNotify>()
    private val roundStartNotifyLiveData = MutableLiveData<RouletteRoundStartNotify>()
    private val roundResultLiveData =
        MutableLiveData<RouletteWeedOutNotify>()
    private val roomOwnerRebateLiveData =
        MutableLiveData<RouletteRoomOwnerRebateNotify>()
    private val cancelNotifyLiveData =
        MutableLiveData<RouletteCancelNotify>()

    init {
        // Registration lasts for the whole lifetime of this view model and is undone only in
        // onCleared.
        getRouletteManager().addListener(this)
    }

    override fun onRoundResult(notify: RouletteWeedOutNotify) {
        emit(getRoundResultLiveData(), notify)
    }

    override fun getWinnerResultLiveData(): LiveData<RouletteWinnerResultNotify> {
        return winnerResultLiveData
    }

    override fun onRoundStart(notify: RouletteRoundStartNotify) {
        emit(getRoundStartLiveData(), notify)
    }

    override fun onCancel(notify: RouletteCancelNotify) {
        emit(getCancelNotifyLiveData(), notify)
    }

    override fun getRouletteResultLiveData(): LiveData<RouletteBetNotify> {
        return rouletteResultLiveData
    }

    override fun onBet(notify: RouletteBetNotify) {
        emit(getRouletteResultLiveData(), notify)
    }

    override fun getRoundStartLiveData(): LiveData<RouletteRoundStartNotify> {
        return roundStartNotifyLiveData
    }

    override fun onRoomOwnerRebate(notify: RouletteRoomOwnerRebateNotify) {
        emit(getRoomOwnerRebateLiveData(), notify)
    }

    override fun getRoomOwnerRebateLiveData(): LiveData<RouletteRoomOwnerRebateNotify> {
        return roomOwnerRebateLiveData
    }

    override fun getRouletteGameInfo(roomId: Long): LiveData<Resource<RouletteGameInfo>> {
        // Each call returns a fresh event LiveData, so every caller sees only the outcome of its
        // own request.
        val liveData = MutableEventLiveData<Resource<RouletteGameInfo>>()
        scope().launch {
            when (val result = getRouletteManager().fetchGameInfo(roomId)) {
                is Resource.Success -> {
                    val gameInfo = result.data.data
                    // A successful response with no payload is reported as a failure, so observers
                    // never receive a null game info.
                    if (gameInfo == null) {
                        emit(liveData, Resource.Failure(NetworkResultNullError()))
                    } else {
                        if (gameInfo.isCountingDown()) {
                            // 倒计时中才去获取一下压缩等待
                            val startTime = SystemClock.elapsedRealtime()
                            val myResult = getRouletteManager().fetchRoundResult(roomId)
                            // elapsedRealtime is monotonic, so a wall-clock change during the
                            // request cannot skew the elapsed time.
                            val time = SystemClock.elapsedRealtime() - startTime
                            // The countdown is corrected only when the round result succeeds. On
                            // failure, myPlayer stays unset and the server countdown is used
                            // unchanged.
                            if (myResult is Resource.Success) {
                                gameInfo.myPlayer = myResult.data.data
                                // Round the fetch time to the nearest whole second; rint rounds
                                // halves to even. For example, 1499 ms gives 1 s, 1500 ms gives 2
                                // s and 2500 ms gives 2 s.
                                val deltaTime = rint(time / 1000.0).toInt()
                                // The countdown loses the seconds spent waiting for the round
                                // result and is clamped at 0, so 3 s left after a 4 s wait shows
                                // 0, never -1.
                                gameInfo.countdownSeconds =
                                    (gameInfo.countdownSeconds - deltaTime).coerceAtLeast(0)
                            }
                        }
                        emit(liveData, Resource.Success(gameInfo))
                    }
                }
                is Resource.Failure -> {
                    emit(liveData, Resource.Failure(result.error.toDownloadError()))
                }
            }
        }
        return liveData
    }

    override fun onWinnerResult(notify: RouletteWinnerResultNotify) {
        emit(getWinnerResultLiveData(), notify)
    }

    /**
     * Unlike getRouletteGameInfo, this pushes the result into the shared gameInfoLiveData that all
     * observers watch.
     */
    fun fetchRouletteGameInfo(roomId: Long) {
        scope().launch {
            when (val result = getRouletteManager().fetchGameInfo(roomId)) {
                is Resource.Success -> {
                    val gameInfo = result.data.data
                    if (gameInfo == null) {
                        emit(getGameInfoLiveData(), Resource.Failure(NetworkResultNullError()))
                    } else {
                        if (gameInfo.isCountingDown()) {
                            val startTime = SystemClock.elapsedRealtime()
                            val myPlayerResult =
                                getRouletteManager().fetchRoundResult(roomId)
                            val endTime = SystemClock.elapsedRealtime() - startTime
                            if (myPlayerResult is Resource.Success) {
                                gameInfo.myPlayer = myPlayerResult.data.data
                                // The same correction as in getRouletteGameInfo: round the elapsed
                                // milliseconds to whole seconds, then subtract them from the
                                // countdown with a floor of 0.
                                val deltaTime = rint(endTime / 1000.0).toInt()
                                gameInfo.countdownSeconds =
                                    (gameInfo.countdownSeconds - deltaTime).coerceAtLeast(0)
                            }
                        }
                        emit(getGameInfoLiveData(), Resource.Success(gameInfo))
                    }
                }
                is Resource.Failure -> {
                    emit(getGameInfoLiveData(), Resource.Failure(result.error.toDownloadError()))
                }
            }
        }
    }

    fun betting(betAmount: Int, roomId: Long): LiveData<Resource<Boolean>> {
        val liveData = MutableEventLiveData<Resource<Boolean>>()
        // Balance is checked locally before any request. A shortfall fails at once with
        // CurrencyNotSufficientError, and no bet is sent.
        if (WalletDialogHelper.getBalance(Currency.Coin) < betAmount) {
            emit(liveData, Resource.Failure(CurrencyNotSufficientError()))
        } else {
            scope().launch {
                val result = getRouletteManager().placeBet(betAmount, roomId)
                when (result) {
                    is Resource.Success -> {
                        emit(liveData, Resource.Success(true))
                    }
                    is Resource.Failure -> {
                        emit(liveData, Resource.Failure(result.error.toDownloadError()))
                    }
                }
            }

        }
        return liveData
    }

    fun getRouletteRoundResult(roomId: Long): LiveData<Resource<RoulettePlayer>> {
        val liveData = MutableEventLiveData<Resource<RoulettePlayer>>()
        scope().launch {
            when (val result = getRouletteManager().fetchRoundResult(roomId)) {
                is Resource.Success -> {
                    emit(liveData, Resource.Success(result.data.data!!))
                }
                is Resource.Failure -> {
                    emit(liveData, Resource.Failure(result.error.toDownloadError()))
                }
            }
        }
        return liveData
    }

    override fun onCleared() {
        super.onCleared()
        // Removing the listener stops the manager from holding this view model and pushing events
        // to it after it is cleared.
        getRouletteManager().removeListener(this)
    }

    fun getCancelNotifyLiveData(): LiveData<RouletteCancelNotify> = cancelNotifyLiveData

    fun getGameInfoLiveData(): LiveData<Resource<RouletteGameInfo>> {
        return gameInfoLiveData
    }

    fun getRoundResultLiveData(): LiveData<RouletteWeedOutNotify> {
        return roundResultLiveData
    }
}
