/*
 * Bridges the roulette game's server pushes and HTTP calls to the app's listeners. At construction
 * it subscribes six push handlers to the network service, and each one filters its payload (for
 * example by the current room or the user's uid) before forwarding it. Forwarded events are
 * re-posted on the UI dispatcher and fanned out to every registered RouletteEventListener. The
 * suspend methods wrap RouletteHttpApi responses as Resource values, so callers never receive a
 * raw network exception.
 */
package com.lanlatix.weparty.game.roulette.manager

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.network.PushListener as NotifyHandler
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.game.data.RouletteCancelNotify
import com.lanlatix.weparty.module.game.data.RouletteResultNotifyType
import com.lanlatix.weparty.module.game.data.RouletteRoomOwnerRebateNotify
import com.lanlatix.weparty.module.game.data.RouletteWinnerResultNotify
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.RoomManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.lazy
import app.game.model.RouletteRefundNotify
import app.game.model.RouletteBetNotify
import app.game.model.RouletteBetReq
import app.game.model.RouletteGameInfo
import app.game.model.RoulettePlayerInfo
import app.game.model.RouletteWeedOutResultNotify
import roulettelistener.RouletteEventListener
import roulettehttp.RouletteHttpApi
import app.util.collect.ObserverList
import app.socket.ApiResponse
import resource.Resource
import resource.toResource

internal class RouletteManager : RouletteManagerApi, CoroutineScope {

    /**
     * The SupervisorJob keeps one failing launch from cancelling the other dispatch coroutines.
     * The thread pool is only the default context, since every handler below overrides it with the
     * UI dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)
    /**
     * Resolved on first use, so the HTTP service is not looked up until a game request is made.
     */
    private val rouletteHttpService by lazy {
        App.instance.getNetworkService().getService(RouletteHttpApi::class.java)
    }
    /**
     * Shared by every handler below; listeners stay registered until removeListener is called.
     */
    private val observers = ObserverList<RouletteEventListener>()

    /**
     * Refunds are forwarded only while the user is in a room whose id equals the notify's roomId.
     * When there is no current room, the notify is dropped.
     */
    private val refundObserver = object : NotifyHandler<RouletteRefundNotify>() {
        override fun getUri(): String {
            return "SUPER_WINNER_REFUND_NOTIFY"
        }

        override fun handle(data: RouletteRefundNotify) {
            val currentRoomId = RoomManager.currentRoomId()
            val roomId = data.roomId
            if (currentRoomId != null && currentRoomId == roomId) {
                handleRouletteRefundNotify(data)
            }
        }

        // Rejects null payloads, so handle always receives a non-null notify.
        override fun filter(data: RouletteRefundNotify?): Boolean {
            return data != null
        }

    }

    private val winnerResultObserver = object : NotifyHandler<RouletteWinnerResultNotify>() {
        override fun getUri(): String {
            return "SUPER_WINNER_RESULT_NOTIFY"
        }

        override fun filter(notify: RouletteWinnerResultNotify?): Boolean {
            // Only Win results pass here; the same uri also carries weed-out results, which the
            // next handler accepts.
            return notify != null && notify.type == RouletteResultNotifyType.Win.type
        }

        override fun handle(data: RouletteWinnerResultNotify) {
            handleRouletteWinnerResultNotify(data)
        }
    }

    // Shares its uri with the win result; the result type tells them apart.
    private val weedOutObserver = object : NotifyHandler<RouletteWeedOutResultNotify>() {
        override fun getUri(): String {
            return "SUPER_WINNER_RESULT_NOTIFY"
        }

        override fun filter(notify: RouletteWeedOutResultNotify?): Boolean {
            // Mirrors the win handler's filter but keeps only WeedOut results, so each result
            // reaches exactly one of the two handlers.
            return notify != null && notify.type == RouletteResultNotifyType.WeedOut.type
        }

        override fun handle(data: RouletteWeedOutResultNotify) {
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
            // Passes only when the notify's uid equals the signed-in user's uid, so a rebate
            // reaches just the matching room owner.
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
            // Forwards a cancel only when its roomId matches the room the user is currently in.
            return notify?.roomId == RoomManager.currentRoomId()
        }

        override fun handle(data: RouletteCancelNotify) {
            handleRouletteCancelNotify(data)
        }
    }

    /**
     * All six handlers are registered as soon as the manager is created, so pushes can arrive
     * before any listener is added; those events are dispatched to an empty list.
     */
    init {
        kotlin.run {
            App.instance.getNetworkService().subscribeNotify(winnerResultObserver)
            App.instance.getNetworkService().subscribeNotify(betObserver)
            App.instance.getNetworkService().subscribeNotify(refundObserver)
            App.instance.getNetworkService().subscribeNotify(weedOutObserver)
            App.instance.getNetworkService().subscribeNotify(roomOwnerObserver)
            App.instance.getNetworkService().subscribeNotify(cancelObserver)
        }
    }

    private fun handleRouletteBetNotify(data: RouletteBetNotify) {
        // Switching to the UI dispatcher lets listeners update views directly, and it moves their
        // work off the thread the push was handled on.
        scope.launch(Dispatcher.UI) {
            observers.dispatch {
                it.onBet(data)
            }
        }
    }

    private fun handleRouletteCancelNotify(notify: RouletteCancelNotify) {
        scope.launch(Dispatcher.UI) {
            observers.dispatch { it.onCancel(notify) }
        }
    }

    private fun handleRouletteRefundNotify(data: RouletteRefundNotify) {
        scope.launch(Dispatcher.UI) {
            observers.dispatch { it.onRefund(data) }
        }
    }

    private fun handleRouletteWeedOutResultNotify(data: RouletteWeedOutResultNotify) {
        scope.launch(Dispatcher.UI) {
            observers.dispatch { it.onRoundResult(data) }
        }
    }

    private fun handleRouletteRoomOwnerRebateNotify(notify: RouletteRoomOwnerRebateNotify) {
        scope.launch(Dispatcher.UI) {
            observers.dispatch { it.onRoomOwnerRebate(notify) }
        }
    }

    private fun handleRouletteWinnerResultNotify(notify: RouletteWinnerResultNotify) {
        scope.launch(Dispatcher.UI) {
            observers.dispatch { it.onWinnerResult(notify) }
        }
    }

    /**
     * Launches made through this manager share the supervisor job and thread pool used by the push
     * handlers.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override suspend fun getRoulettePlayer(id: Long): Resource<ApiResponse<RoulettePlayerInfo>> {
        return rouletteHttpService.getRoulettePlayer(id).toResource()
    }

    /**
     * The two arguments are packed into a RouletteBetReq in the order (i, id) and posted as one
     * request.
     */
    override suspend fun bet(i: Int, id: Long): Resource<ApiResponse<Any>> {
        return rouletteHttpService.bet(RouletteBetReq(i,id)).toResource()
    }

    /**
     * Returns true only on success with a non-null body whose show flag is true. A failure or a
     * missing body both count as hidden.
     */
    override suspend fun isShowRoulette(id: Long): Boolean {
        return when (val res = rouletteManager.getRouletteGameInfo(id)) {
            is Resource.Success -> res.data.data?.show ?: false
            is Resource.Failure -> false
        }
    }

    /**
     * The server's envelope is kept inside the Resource, so callers check both the Resource and
     * ApiResponse.data.
     */
    override suspend fun getRouletteGameInfo(id: Long): Resource<ApiResponse<RouletteGameInfo>> {
        return rouletteHttpService.getRouletteGameInfo(id).toResource()
    }

    /**
     * Removing a listener that was never added has no effect on the other listeners.
     */
    override fun removeListener(l: RouletteEventListener) {
        observers.remove(l)
    }

    /**
     * The listener receives every event that passes a filter from now on, until it is removed.
     */
    override fun addListener(l: RouletteEventListener) {
        observers.add(l)
    }
}
