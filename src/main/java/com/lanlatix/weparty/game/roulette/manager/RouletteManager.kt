package com.lanlatix.weparty.game.roulette.manager

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.network.NotifyHandler
import com.lanlatix.weparty.App
import com.lanlatix.weparty.game.data.RouletteCancelNotify
import com.lanlatix.weparty.game.data.RouletteResultNotifyType
import com.lanlatix.weparty.game.data.RouletteRoomOwnerRebateNotify
import com.lanlatix.weparty.game.data.RouletteWinnerResultNotify
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.RoomManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.lazy
import roulettedata.RoomContext
import roulettedata.RouletteBetNotify
import roulettedata.RouletteBetRequest
import roulettedata.RouletteGameInfo
import roulettedata.RoulettePlayer
import roulettedata.RouletteWeedOutNotify
import roulettelistener.MemberActionListener
import roulettehttp.RouletteHttpApi
import app.util.collect.ObserverList
import app.socket.ApiResponse
import resource.Resource

internal class RouletteManager : RouletteManagerApi, CoroutineScope {

    /**
     * SupervisorJob keeps one failed dispatch from cancelling the scope and every later notify
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.background())
    /**
     * The HTTP service is only created on first use, not when the manager is constructed.
     */
    private val rouletteHttpService by lazy {
        App.instance().network().createHttpService(RouletteHttpApi::class.java)
    }
    private val observers = ObserverList<MemberActionListener>()

    private val refundObserver = object : NotifyHandler<RoomContext>() {
        override fun getUri(): String {
            return "SUPER_WINNER_REFUND_NOTIFY"
        }

        override fun handle(data: RoomContext) {
            val currentRoomId = RoomManager.currentRoomId()
            val roomId = data.roomId
            // Refunds for other rooms are dropped, and so is every refund when the user is in no
            // room (currentRoomId is null).
            if (currentRoomId != null && currentRoomId == roomId) {
                handleRouletteRefundNotify(data)
            }
        }

        override fun filter(data: RoomContext?): Boolean {
            return data != null
        }

    }

    private val winnerResultObserver = object : NotifyHandler<RouletteWinnerResultNotify>() {
        override fun getUri(): String {
            return "SUPER_WINNER_RESULT_NOTIFY"
        }

        override fun filter(notify: RouletteWinnerResultNotify?): Boolean {
            // Both result notifies arrive on this uri, so only the Win type passes here; without
            // the check a weed-out payload would also reach onRouletteWinnerResultNotify.
            return notify != null && notify.type == RouletteResultNotifyType.Win.type
        }

        override fun handle(data: RouletteWinnerResultNotify) {
            handleRouletteWinnerResultNotify(data)
        }
    }

    // Shares its uri with the win result; the result type tells them apart.
    private val weedOutObserver = object : NotifyHandler<RouletteWeedOutNotify>() {
        override fun getUri(): String {
            return "SUPER_WINNER_RESULT_NOTIFY"
        }

        override fun filter(notify: RouletteWeedOutNotify?): Boolean {
            return notify != null && notify.type == RouletteResultNotifyType.WeedOut.type
        }

        override fun handle(data: RouletteWeedOutNotify) {
            handleRouletteWeedOutResultNotify(data)
        }
    }

    private val betObserver = object : NotifyHandler<RouletteBetNotify>() {
        override fun getUri(): String {
            return "SUPER_WINNER_BET_NOTIFY"
        }

        override fun handle(data: RouletteBetNotify) {
            handleRouletteBetNotify(data)
        }

        override fun filter(notify: RouletteBetNotify?): Boolean {
            return notify != null
        }
    }

    private val roomOwnerObserver = object : NotifyHandler<RouletteRoomOwnerRebateNotify>() {
        override fun getUri(): String {
            return "SUPER_WINNER_ROOM_OWNER_NOTIFY"
        }

        override fun filter(notify: RouletteRoomOwnerRebateNotify?): Boolean {
            // Only rebates addressed to the logged-in user's uid pass.
            return notify?.uid == ProfileManager.Defaults.myUid()
        }

        override fun handle(data: RouletteRoomOwnerRebateNotify) {
            handleRouletteRoomOwnerRebateNotify(data)
        }
    }

    private val cancelObserver = object : NotifyHandler<RouletteCancelNotify>() {
        override fun getUri(): String {
            return "SUPER_WINNER_CANCEL_NOTIFY"
        }

        override fun filter(notify: RouletteCancelNotify?): Boolean {
            // Only cancels for the room the user is currently in reach the listeners.
            return notify?.roomId == RoomManager.currentRoomId()
        }

        override fun handle(data: RouletteCancelNotify) {
            handleRouletteCancelNotify(data)
        }
    }

    /**
     * Each new instance registers all six handlers with the shared network layer.
     */
    init {
        kotlin.run {
            App.instance().network().registerNotifyHandler(winnerResultObserver)
            App.instance().network().registerNotifyHandler(betObserver)
            App.instance().network().registerNotifyHandler(refundObserver)
            App.instance().network().registerNotifyHandler(weedOutObserver)
            App.instance().network().registerNotifyHandler(roomOwnerObserver)
            App.instance().network().registerNotifyHandler(cancelObserver)
        }
    }

    private fun handleRouletteBetNotify(data: RouletteBetNotify) {
        // Notifies are handled off the main thread; listeners are always called on main, so they
        // may touch UI directly.
        scope.launch(Dispatcher.main()) {
            observers.dispatch {
                it.onRouletteBetNotify(data)
            }
        }
    }

    private fun handleRouletteCancelNotify(notify: RouletteCancelNotify) {
        scope.launch(Dispatcher.main()) {
            observers.dispatch { it.onRouletteCancelNotify(notify) }
        }
    }

    private fun handleRouletteRefundNotify(data: RoomContext) {
        scope.launch(Dispatcher.main()) {
            observers.dispatch { it.onRouletteRefundNotify(data) }
        }
    }

    private fun handleRouletteWeedOutResultNotify(data: RouletteWeedOutNotify) {
        scope.launch(Dispatcher.main()) {
            observers.dispatch { it.onRouletteWeedOutResultNotify(data) }
        }
    }

    private fun handleRouletteRoomOwnerRebateNotify(notify: RouletteRoomOwnerRebateNotify) {
        scope.launch(Dispatcher.main()) {
            observers.dispatch { it.onRouletteRoomOwnerRebateNotify(notify) }
        }
    }

    private fun handleRouletteWinnerResultNotify(notify: RouletteWinnerResultNotify) {
        scope.launch(Dispatcher.main()) {
            observers.dispatch { it.onRouletteWinnerResultNotify(notify) }
        }
    }

    /**
     * Coroutines launched on this manager run in the same SupervisorJob scope as the notify
     * handlers.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override suspend fun getRoulettePlayer(id: Long): Resource<ApiResponse<RoulettePlayer>> {
        return rouletteHttpService.getRoulettePlayer(id)
    }

    override suspend fun bet(i: Int, id: Long): Resource<ApiResponse<Any>> {
        return rouletteHttpService.bet(RouletteBetRequest(i,id))
    }

    override suspend fun isShowRoulette(id: Long): Boolean {
        // A failed request, or a response with no data, counts as "don't show", so callers never
        // see an error from this check.
        return when (val res = rouletteManager.getRouletteGameInfo(id)) {
            is Resource.Success -> res.data.data?.showRoulette ?: false
            is Resource.Failure -> false
        }
    }

    override suspend fun getRouletteGameInfo(id: Long): Resource<ApiResponse<RouletteGameInfo>> {
        return rouletteHttpService.getRouletteGameInfo(id)
    }

    override fun removeListener(l: MemberActionListener) {
        observers.remove(l)
    }

    /**
     * Listeners added here receive every notify that passes the filters above.
     */
    override fun addListener(l: MemberActionListener) {
        observers.add(l)
    }
}
