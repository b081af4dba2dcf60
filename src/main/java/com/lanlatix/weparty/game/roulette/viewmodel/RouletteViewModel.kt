package com.lanlatix.weparty.game.roulette.viewmodel

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.network.data.NetworkResultNullError
import com.lanlatix.weparty.module.game.data.RouletteCancelNotify
import com.lanlatix.weparty.module.game.data.RouletteRoomOwnerRebateNotify
import com.lanlatix.weparty.module.game.data.RouletteRoundStartNotify
import com.lanlatix.weparty.module.game.data.RouletteWinnerResultNotify
import com.lanlatix.weparty.game.roulette.manager.getRouletteManager
import com.lanlatix.weparty.game.viewmodel.RouletteGameCallback
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.module.wallet.data.Currency
import com.lanlatix.weparty.wallet.data.CurrencyNotSufficientError
import kotlinx.coroutines.launch
import resource.Resource
import app.game.model.RouletteBetNotify
import app.game.model.RouletteGameInfo
import app.game.model.RoulettePlayerInfo
import app.game.model.RouletteRefundNotify
import app.game.model.RouletteWeedOutResultNotify
import roulettedata.toDownloadError
import roulettelistener.RouletteEventListener
import kotlin.math.round

/**
 * The overridden getters and on* handlers come from RouletteGameCallback and
 * RouletteEventListener, so the manager pushes events in and the UI reads them back out through
 * the getters.
 */
class RouletteViewModel : BaseViewModel(), RouletteGameCallback, RouletteEventListener {

    /**
     * Shared target of fetchRouletteGameInfo. By contrast, getRouletteGameInfo builds a new
     * LiveData on every call.
     */
    private val gameInfoLiveData = MutableLiveData<Resource<RouletteGameInfo>>()

    /**
     * This and the other notification holders below keep the latest value of one notification
     * type, each fed only by its matching on* handler.
     */
    private val rouletteResultLiveData = MutableLiveData<RouletteBetNotify>()
    private val winnerResultLiveData = MutableLiveData<RouletteWinnerResultNotify>()
    private val roundStartNotifyLiveData = MutableLiveData<RouletteRoundStartNotify>()
    private val roundResultLiveData =
        MutableLiveData<RouletteWeedOutResultNotify>()
    private val roomOwnerRebateLiveData =
        MutableLiveData<RouletteRoomOwnerRebateNotify>()
    private val cancelNotifyLiveData =
        MutableLiveData<RouletteCancelNotify>()
    private val refundLiveData = MutableLiveData<RouletteRefundNotify>()

    init {
        // Must stay paired with the removal in onCleared, so the manager stops reaching this view
        // model once it is cleared.
        getRouletteManager().addListener(this)
    }

    override fun onRoundResult(notify: RouletteWeedOutResultNotify) {
        // Weed-out results are published under the round-result name.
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

    override fun onRefund(notify: RouletteRefundNotify) {
        // Written through the field directly; observers read it through moneyBack.
        emit(refundLiveData, notify)
    }

    /** The bets given back to the user (a round called off). */
    fun moneyBack(): LiveData<RouletteRefundNotify> = refundLiveData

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
        // A new event LiveData per call, so each caller observes only the result of its own
        // request.
        val liveData = MutableEventLiveData<Resource<RouletteGameInfo>>()
        scope().launch {
            when (val result = getRouletteManager().getRouletteGameInfo(roomId)) {
                is Resource.Success -> {
                    val gameInfo = result.data.data
                    if (gameInfo == null) {
                        emit(liveData, Resource.Failure(NetworkResultNullError()))
                    } else {
                        // The player lookup and the time correction run only while the game is not
                        // in progress; an in-progress game is emitted as received.
                        if (!gameInfo.inProgress) {
                            // 倒计时中才去获取一下压缩等待
                            val startTime = SystemClock.elapsedRealtime()
                            // The elapsed time around this request is measured so that leftTime
                            // can be brought back in line with the clock after the wait.
                            val myResult = getRouletteManager().getRoulettePlayer(roomId)
                            val time = SystemClock.elapsedRealtime() - startTime
                            // If the player lookup fails, gameInfo is still emitted, with myPlayer
                            // and leftTime left as received.
                            if (myResult is Resource.Success) {
                                gameInfo.myPlayer = myResult.data.data
                                // Milliseconds are rounded to whole seconds. For example, 1400 ms
                                // gives 1, so a leftTime of 10 becomes 9, and 400 ms gives 0.
                                // Kotlin's round sends halves to the even number, so 2500 ms gives
                                // 2. With a leftTime of 1 and a delta of 2, coerceAtLeast keeps
                                // the result at 0 instead of -1.
                                val deltaTime = round(time / 1000.0).toInt()
                                gameInfo.leftTime =
                                    (gameInfo.leftTime - deltaTime).coerceAtLeast(0)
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
     * Runs the same steps as getRouletteGameInfo but writes into the shared gameInfoLiveData, so
     * every observer of getGameInfoLiveData sees the outcome.
     */
    fun fetchRouletteGameInfo(roomId: Long) {
        scope().launch {
            when (val result = getRouletteManager().getRouletteGameInfo(roomId)) {
                is Resource.Success -> {
                    val gameInfo = result.data.data
                    if (gameInfo == null) {
                        emit(getGameInfoLiveData(), Resource.Failure(NetworkResultNullError()))
                    } else {
                        if (!gameInfo.inProgress) {
                            val startTime = SystemClock.elapsedRealtime()
                            val myPlayerResult =
                                getRouletteManager().getRoulettePlayer(roomId)
                            val endTime = SystemClock.elapsedRealtime() - startTime
                            if (myPlayerResult is Resource.Success) {
                                gameInfo.myPlayer = myPlayerResult.data.data
                                val deltaTime = round(endTime / 1000.0).toInt()
                                gameInfo.leftTime =
                                    (gameInfo.leftTime - deltaTime).coerceAtLeast(0)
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
        // The coin balance is checked before any request is made. For example, a balance of 50
        // against a bet of 100 fails at once without calling the manager, while a balance equal to
        // the bet passes.
        if (WalletDialogHelper.getBalance(Currency.Coin) < betAmount) {
            emit(liveData, Resource.Failure(CurrencyNotSufficientError()))
        } else {
            scope().launch {
                val result = getRouletteManager().bet(betAmount, roomId)
                when (result) {
                    is Resource.Success -> {
                        // The response data is discarded; success carries only true.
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

    /**
     * Fetches the player record on its own, with no time correction, and turns a null payload into
     * NetworkResultNullError.
     */
    fun getRouletteRoundResult(roomId: Long): LiveData<Resource<RoulettePlayerInfo>> {
        val liveData = MutableEventLiveData<Resource<RoulettePlayerInfo>>()
        scope().launch {
            when (val result = getRouletteManager().getRoulettePlayer(roomId)) {
                is Resource.Success -> {
                    val player = result.data.data
                    if (player == null) {
                        emit(liveData, Resource.Failure(NetworkResultNullError()))
                    } else {
                        emit(liveData, Resource.Success(player))
                    }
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
        // Runs after the base cleanup and ends the registration made in init, so no further
        // notifications reach this view model.
        getRouletteManager().removeListener(this)
    }

    fun getCancelNotifyLiveData(): LiveData<RouletteCancelNotify> = cancelNotifyLiveData

    /**
     * Filled only by fetchRouletteGameInfo.
     */
    fun getGameInfoLiveData(): LiveData<Resource<RouletteGameInfo>> {
        return gameInfoLiveData
    }

    fun getRoundResultLiveData(): LiveData<RouletteWeedOutResultNotify> {
        return roundResultLiveData
    }
}
