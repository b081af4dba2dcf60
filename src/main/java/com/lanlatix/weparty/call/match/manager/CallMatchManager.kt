/*
 * Manages call matching: it loads the match config, starts, queries and cancels matching, and
 * takes orders through CallMatchHttpService, then reports results to the registered
 * CallMatchEventListener objects. Server pushes arrive through three NotifyListener objects. The
 * order push is subscribed once in init. The reward and public-user-info pushes are subscribed on
 * ROOM_IN and unsubscribed on ROOM_LEAVE. A SEND_ORDER push becomes a system notification while a
 * call is entered, and a floating order view otherwise. A TAKEN or CANCEL push removes that view
 * when it shows the same order. The free-match count and the config values are kept here, and
 * every change to the count is reported to listeners.
 */
package com.lanlatix.weparty.call.match.manager

import android.os.SystemClock
import app.socket.ApiResponse
import resource.Resource
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.weparty.commonui.widget.floatview.WindowManagerProxy
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.network.NotifyListener
import com.lanlatix.frame.room.data.RoomState
import com.lanlatix.frame.util.runOnMainThread
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R as WeR
import com.lanlatix.weparty.call.R
import com.lanlatix.weparty.call.constant.CallMatchNoChanceToMatch
import com.lanlatix.weparty.call.constant.CallMatchNoFreeTimesError
import com.lanlatix.weparty.call.manager.CallListener
import com.lanlatix.weparty.call.manager.callManager
import com.lanlatix.weparty.module.call.match.data.OrderOpType
import com.lanlatix.weparty.call.match.view.CallMatchOrderData
import com.lanlatix.weparty.call.match.view.CallMatchOrderFloatView
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.data.Gender
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.push.NotificationUtil
import com.lanlatix.weparty.push.data.PushMessageType
import com.lanlatix.weparty.wallet.data.Currency
import app.room.FlowStateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import log.Logger
import matchapi.CallMatchHttpService
import call.data.CallMatchConfig as MatchConfig
import call.data.CallMatchResult
import call.data.MatchOrderInfo
import call.data.MatchOrderNotify
import call.data.CallMatchReq as MatchOrderRequest
import call.data.CallMatchRewardGiveNotify as MatchRewardNotify
import call.data.PublicMatchUserNotify as MatchUserInfoNotify
import call.data.TakeMatchOrderReq as TakeMatchOrderRequest
import call.data.TakeMatchOrderRes as TakeMatchOrderResult
import matcherror.ErrorConverter
import resource.toResource
import app.util.collect.ObserverList
import app.push2.PushNotification
import app.push.PushMessage

/**
 * 1. Listen to match info
 * 2. Accept match order
 * To show order view or send notification
 * To handle the match order result
 */
class CallMatchManager : ICallMatchManager, CallListener {
    /**
     * TAG marks every log line from this manager. NOTIFY_CHANNEL_ID names the channel that is
     * created before each match-order notification is posted.
     */
    companion object {
        private const val TAG = "tag_call_match"
        private const val NOTIFY_CHANNEL_ID = "notification.call"
    }

    /**
     * These config values, and remainingMatchTimes below, stay 0 until getMatchConfig succeeds.
     * Their setters are private, so only this class updates them.
     */
    override var matchInterval: Long = 0L
        private set
    override var matchCost: Long = 0L
        private set
    override var matchTimeoutSeconds: Long = 0L
        private set

    /**
     * The HTTP service is looked up from the app's network service on first use, not at
     * construction.
     */
    private val callMatchHttpService by lazy {
        App.instance.getNetworkService().getService(CallMatchHttpService::class.java)
    }

    /**
     * Because adding uses addIfAbsent, registering the same listener twice still keeps one entry,
     * so it gets one callback per event.
     */
    private val listeners = ObserverList<CallMatchEventListener>()

    /**
     * Holds at most one floating order view. A new order updates it in place. It is cleared when
     * the view removes itself or when a take or cancel push arrives for the same order id.
     */
    private var orderFloatView: CallMatchOrderFloatView? = null

    /**
     * Set from config.matchChance and forced to 0 by the no-chance errors in startMatching. A
     * successful start never decrements it here.
     */
    override var remainingMatchTimes: Int = 0
        private set

    private val matchOrderNotifyListener = object : NotifyListener<MatchOrderNotify>() {
        override fun getUri(): String = "MATCH_ORDER_NOTIFY"

        // 做一些预处理校验
        override fun accept(data: MatchOrderNotify?): Boolean {
            // Null payloads are rejected at this step, so onNotify can take a non-null
            // MatchOrderNotify.
            return data != null
        }

        override fun onNotify(data: MatchOrderNotify) {
            handleMatchOrder(data)
        }
    }

    private val matchShowUserInfoListener = object : NotifyListener<MatchUserInfoNotify>() {
        override fun getUri(): String = "MATCH_SHOW_USERINFO_NOTIFY"

        // 做一些预处理校验
        override fun accept(data: MatchUserInfoNotify?): Boolean {
            // Only user-info pushes for the room of the currently entered call pass. Pushes for
            // any other room are dropped.
            return data != null && data.roomId == callManager.enterCallInfo?.roomId
        }

        override fun onNotify(data: MatchUserInfoNotify) {
            handlePublicUserInfo(data.showUserInfo)
        }
    }

    private val matchTakenRewardListener = object : NotifyListener<MatchRewardNotify>() {
        override fun getUri(): String = "MATCHORDER_TAKEN_REWARD_NOTIFY"

        // 做一些预处理校验
        override fun accept(data: MatchRewardNotify?): Boolean {
            // A reward push passes only when its matchChannel equals the current call's room id.
            return data != null && data.matchChannel == callManager.enterCallInfo?.roomId
        }

        override fun onNotify(data: MatchRewardNotify) {
            handleRewardGiveNotify(data)
        }
    }

    init {
        // Registering with callManager is what makes onStateChanged fire, and onStateChanged
        // drives the room-scoped subscriptions.
        callManager.addListener(this)
        // The order notify listener is registered once for the manager's lifetime, while the
        // reward and user-info listeners are registered only between ROOM_IN and ROOM_LEAVE in
        // onStateChanged.
        App.instance.getNetworkService().subscribeNotify(matchOrderNotifyListener)
    }

    // region: CallListener

    override fun onStateChanged(
        fromState: RoomState,
        toState: RoomState,
        flowStateInfo: FlowStateInfo
    ) {
        super.onStateChanged(fromState, toState, flowStateInfo)
        // ROOM_IN subscribes the reward and user-info listeners and ROOM_LEAVE unsubscribes them.
        // Every other state leaves the subscriptions unchanged.
        when (toState) {
            RoomState.ROOM_IN -> registerListeners(flowStateInfo)
            RoomState.ROOM_LEAVE -> unregisterListeners(flowStateInfo)
            else -> {}
        }
    }

    // endregion

    // region: CallMatchManager2

    override fun addListener(l: CallMatchEventListener) {
        listeners.addIfAbsent(l)
    }

    override fun removeListener(l: CallMatchEventListener) {
        listeners.remove(l)
    }

    override suspend fun getMatchConfig(): Resource<MatchConfig> {
        // A missing device id is sent as an empty string rather than failing the request.
        val deviceId = App.instance.getDeviceIdService().getDeviceId() ?: ""
        val uid = getCurrentUid()
        val response = callMatchHttpService.fetchMatchConfig(uid, deviceId).toResource()
        return when (response) {
            is Resource.Success -> {
                // When the response has no data, a CommonDataNullError is returned and none of the
                // stored config values change.
                val config = response.value.data ?: return Resource.Failure(CommonDataNullError())
                remainingMatchTimes = config.matchChance
                matchCost = config.paidMatchCoinPrice.toLong()
                matchInterval = config.matchQueryInterval
                matchTimeoutSeconds = config.matchTimeoutSeconds

                // Listeners get the new free-match count only after all four config fields are
                // stored.
                notifyRemainMatchTimesChanged()
                Resource.Success(config)
            }
            is Resource.Failure -> response
        }
    }

    override suspend fun startMatching(gender: Gender, lowConsumption: Boolean): Resource<Long> {
        val deviceId = App.instance.getDeviceIdService().getDeviceId() ?: ""
        // Also returned to the caller as the id of this matching
        val beginMatchTime = SystemClock.elapsedRealtime()
        val startMatchRequest = MatchOrderRequest(
            matchId = beginMatchTime,
            matchFemaleOrMale = gender == Gender.FEMALE,
            deviceId = deviceId,
            paidMatch = lowConsumption
        )
        val response = callMatchHttpService.startMatching(startMatchRequest).toResource()
        return when (response) {
            is Resource.Success -> {
                // On success the count is left unchanged. Listeners are told the current value
                // again only when it is above 0.
                if (remainingMatchTimes > 0) {
                    notifyRemainMatchTimesChanged()
                }
                Resource.Success(beginMatchTime)
            }
            is Resource.Failure -> {
                // The raw error is converted first. Only the two no-chance error types reset the
                // count to 0 and notify listeners, and every converted error is returned.
                val error = ErrorConverter.convert(response.error)
                if (error is CallMatchNoChanceToMatch || error is CallMatchNoFreeTimesError) {
                    remainingMatchTimes = 0
                    notifyRemainMatchTimesChanged()
                }
                Resource.Failure(error)
            }
        }
    }

    override suspend fun queryMatchOrder(userType: Long): Resource<ApiResponse<CallMatchResult?>> {
        // The argument travels as matchId, which is the same field startMatching fills with the id
        // it returns.
        val request = MatchOrderRequest(
            matchId = userType
        )
        return callMatchHttpService.queryMatchOrder(request).toResource()
    }

    override suspend fun cancelMatching(userType: Long): Resource<ApiResponse<CallMatchResult?>> {
        return callMatchHttpService.cancelMatching(MatchOrderRequest(matchId = userType)).toResource()
    }

    /**
     * This sends the same request to the same endpoint as queryMatchOrder.
     */
    override suspend fun queryMatchOrderDetail(userType: Long): Resource<ApiResponse<CallMatchResult?>> {
        val request = MatchOrderRequest(
            matchId = userType
        )
        return callMatchHttpService.queryMatchOrder(request).toResource()
    }

    override suspend fun takeMatchOrder(orderId: String, userType: Int): Resource<TakeMatchOrderResult> {
        val request = TakeMatchOrderRequest(
            orderId = orderId,
            userType = userType
        )
        val response = callMatchHttpService.takeMatchOrder(request).toResource()
        // The whole response is logged for each attempt, whatever the outcome.
        Logger.e(TAG, "takeMatchOrder, orderId:$orderId", response)
        return when (response) {
            is Resource.Success -> {
                // A success without data is turned into a CommonDataNullError failure.
                val result = response.value.data ?: return Resource.Failure(CommonDataNullError())
                Resource.Success(result)
            }
            is Resource.Failure -> Resource.Failure(ErrorConverter.convert(response.error))
        }
    }

    override suspend fun publicUserInfo(): Resource<UserInfo> {
        // The uid comes from callManager here, not from getCurrentUid. A failure is returned
        // unchanged before any HTTP call is made.
        val uid = when (val result = callManager.fetchCurrentUid()) {
            is Resource.Success -> result.value
            is Resource.Failure -> return result
        }
        val response = callMatchHttpService.fetchPublicUserInfo(uid).toResource()
        return when (response) {
            is Resource.Success -> {
                val result = response.value.data ?: return Resource.Failure(CommonDataNullError())
                // Fetched info goes to listeners by the same path as a MATCH_SHOW_USERINFO push.
                handlePublicUserInfo(result)
                Resource.Success(result)
            }
            is Resource.Failure -> response
        }
    }

    // endregion

    private fun handlePublicUserInfo(userInfo: UserInfo) {
        Logger.d(TAG, "handlePublicUserInfo, userInfo:$userInfo")
        listeners.forEach { it.onUserInfoChanged(userInfo) }
    }

    private fun handleRewardGiveNotify(rewardGiveNotify: MatchRewardNotify) {
        Logger.d(TAG, "handleRewardGiveNotify, notify:$rewardGiveNotify")
        // Rewards addressed to another uid are ignored.
        if (rewardGiveNotify.rewardUid != ProfileManager.getMyUid()) {
            return
        }
        // The currency type is narrowed to a byte. When fromValue returns null, no listener is
        // called.
        val currency = Currency.fromValue(rewardGiveNotify.currencyType.toByte()) ?: return
        listeners.forEach {
            it.onCurrencyChanged(currency, rewardGiveNotify.currencyValue)
        }
    }

    private fun registerListeners(flowStateInfo: FlowStateInfo) {
        // These two subscriptions are undone by unregisterListeners, so they are active only while
        // the call is in ROOM_IN.
        App.instance.getNetworkService().run {
            subscribeNotify(matchTakenRewardListener)
            subscribeNotify(matchShowUserInfoListener)
        }
    }

    private fun unregisterListeners(flowStateInfo: FlowStateInfo) {
        App.instance.getNetworkService().run {
            unsubscribeNotify(matchTakenRewardListener)
            unsubscribeNotify(matchShowUserInfoListener)
        }
    }

    private fun getCurrentUid(): String {
        // A positive profile uid is sent as a decimal string. Otherwise the device id is used,
        // then an empty string. For example, a uid of 0 with a device id present sends the device
        // id.
        return ProfileManager.getMyUid().takeIf { it > 0 }?.toString() ?: (App.instance.getDeviceIdService().getDeviceId() ?: "")
    }

    private fun notifyRemainMatchTimesChanged() {
        // Each listener receives the current stored count, not a change amount.
        listeners.forEach {
            it.onRemainFreeMatchTimesChanged(remainingMatchTimes)
        }
    }

    private fun handleMatchOrder(matchOrderNotify: MatchOrderNotify) {
        Logger.d(TAG, "handleMatchOrder, matchOrderNotify:$matchOrderNotify")
        val opType = matchOrderNotify.orderNotifyType
        // Push types other than send, taken and cancel are ignored.
        when (opType) {
            OrderOpType.SEND_ORDER.type -> {
                // While a call is entered the order is shown as a system notification. Otherwise
                // it is shown as the floating view.
                if (callManager.enterCallInfo != null) {
                    // 通通知
                    showMatchOrderNotification(matchOrderNotify)
                } else {
                    // 显示浮窗
                    addMatchOrderFloatView(matchOrderNotify.matchOrderInfo, matchOrderNotify.takeOrderUserType)
                }
            }
            OrderOpType.TAKEN_ORDER.type, OrderOpType.CANCEL_ORDER.type -> {
                removeMatchOrderFloatView(matchOrderNotify.matchOrderInfo)
            }
        }
    }

    /**
     * 显示通通知
     */
    private fun showMatchOrderNotification(matchOrderNotify: MatchOrderNotify) {
        // Each notification starts a new coroutine scope on the UI dispatcher. It first loads the
        // order launcher's profile, and if that load fails, no notification is posted.
        CoroutineScope(Dispatcher.UI).launch {
            val matchOrder = matchOrderNotify.matchOrderInfo
            val userInfoResp = ProfileManager.fetchUserInfo(matchOrder.matchLauncher)
            if (userInfoResp is Resource.Success) {
                val userInfo = userInfoResp.value
                // The tip text is filled with the woman string only when the launcher's gender
                // equals Gender.FEMALE.gender. Every other value gets the man string.
                val msg = if (userInfo.gender == Gender.FEMALE.gender) {
                    ResourceUtil.getString(R.string.call_match_order_tip, ResourceUtil.getString(WeR.string.common_woman))
                } else {
                    ResourceUtil.getString(R.string.call_match_order_tip, ResourceUtil.getString(WeR.string.common_man))
                }
                // The channel is created before every post, so it exists even on the first
                // notification.
                NotificationUtil.createNotificationChannel(NOTIFY_CHANNEL_ID)
                NotificationUtil.showPushMessage(
                    PushNotification(
                        PushMessage(
                        System.currentTimeMillis(),
                        PushMessageType.CALL.type,
                        pushTitle = ResourceUtil.getString(R.string.call_match_voice),
                        pushContent = msg,
                        deeplink = "demoapp://deeplink.example/call/match/take_order?order_id=${matchOrder.orderId}&user_type=${matchOrderNotify.takeOrderUserType}",
                    ), NOTIFY_CHANNEL_ID)
                )
            }
        }
    }

    private fun addMatchOrderFloatView(matchOrderInfo: MatchOrderInfo, userType: Int) {
        Logger.d(TAG, "addMatchOrderFloatView, matchOrderInfo:$matchOrderInfo")
        // Creating, updating and adding the view all happen inside runOnMainThread.
        runOnMainThread {
            // An existing view gets the new order's data and the method returns early, so repeated
            // SEND_ORDER pushes reuse one window instead of stacking views.
            orderFloatView?.let {
                it.updateData(CallMatchOrderData(viewType = 2, data = matchOrderInfo, userType = userType))
                return@runOnMainThread
            }
            orderFloatView = CallMatchOrderFloatView(
                CallMatchOrderData(
                    viewType = 2,
                    data = matchOrderInfo,
                    userType = userType
                )
            ).apply {
                // When the view removes itself, the field is cleared so that the next order
                // creates a fresh view.
                onSelfRemovedCallback = {
                    Logger.d(TAG, "onSelfRemovedCallback")
                    orderFloatView = null
                }
            }
            orderFloatView?.let {
                WindowManagerProxy.getWindowManager().addView2(it)
            }
        }
    }

    private fun removeMatchOrderFloatView(matchOrderInfo: MatchOrderInfo) {
        Logger.d(TAG, "removeMatchOrderFloatView, matchOrderInfo:$matchOrderInfo")
        runOnMainThread {
            orderFloatView?.let {
                // Only a take or cancel for the order currently shown removes the view. Pushes for
                // other order ids leave it in place.
                if (it.callMatchOrderFloatData.data.orderId == matchOrderInfo.orderId) {
                    WindowManagerProxy.getWindowManager().removeView(orderFloatView!!)
                    // Clearing the field after removal makes the next SEND_ORDER build and add a
                    // new view instead of updating a detached one.
                    orderFloatView = null
                }
            }
        }
    }
}
