/*
 * Handles a take-order route request once orderId and userType have been bound: it asks the
 * call-match manager to take the order, running on the main-immediate dispatcher. On success it
 * opens "/call/chat" with an EnterCallInfo built from the returned channel, launcher and reward
 * fields, then reports a successful TAKE_ORDER stat event. On failure it shows an error toast and
 * reports a failed event. A request without an order id stops after a warning log.
 */
package com.lanlatix.weparty.call.match.handler

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.call.data.EnterCallInfo
import com.lanlatix.weparty.module.call.data.JoinCallFrom
import com.lanlatix.weparty.module.call.data.RewardInfo
import com.lanlatix.weparty.call.match.manager.getCallMatchManager
import com.lanlatix.weparty.call.match.stat.CallMatchStatEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.router.request.RouteRequest as InterceptRequest
import uri.UriHandler
import logger.Logger
import toast.toastError
import resource.Resource

class TakeOrderUriHandler : UriHandler() {

    /**
     * TakeOrderUriHandler_IBinder sets this from the "order_id" extra; if it is null or empty,
     * handle only logs a warning.
     */
    var orderId: String? = null

    /**
     * The binder sets this from "user_type", read as an int or parsed from a string; it stays 0
     * when neither gives a value.
     */
    var userType: Int = 0

    override fun handle(request: InterceptRequest) {
        val id = orderId
        if (id.isNullOrEmpty()) {
            Logger.w("tag_call_match", "take order handle, order id is null")
            return
        }
        Logger.w("tag_call_match", "take order handle, orderId:$id, userType:$userType")
        CoroutineScope(Dispatcher.mainImmediate).launch {
            when (val result = getCallMatchManager().takeMatchOrder(orderId!!, userType)) {
                is Resource.Success -> {
                    val info = result.data
                    // When no activity is current, navigation is skipped, but the success event is
                    // still reported.
                    AppUtil.currentActivity?.let {
                        Router.build(it, "/call/chat")
                            .putParcelableExtra("extra_enter_call_info", EnterCallInfo(
                                info.channel,
                                info.orderInfo.matchLauncher,
                                JoinCallFrom.MATCH,
                                RewardInfo(
                                    info.hasReward,
                                    info.rewardChatDurationS,
                                    info.rewardCurrency,
                                    info.rewardValue
                                )
                            )).navigate()
                    }
                    CallMatchStatEvent(CallMatchStatEvent.Action.TAKE_ORDER).apply {
                        orderId.setValue(this@TakeOrderUriHandler.orderId)
                        this.id.setValue(info.orderInfo.matchLauncher.toString())
                        type.setValue(this@TakeOrderUriHandler.userType.toString())
                        this.result.setValue(CommonEventValue.Result.SUCCESS)
                    }.report()
                }
                is Resource.Failure -> {
                    toastError(result.error)
                    // Failure events carry only the order id and the result, with no launcher or
                    // user type.
                    CallMatchStatEvent(CallMatchStatEvent.Action.TAKE_ORDER).apply {
                        orderId.setValue(this@TakeOrderUriHandler.orderId)
                        this.result.setValue(CommonEventValue.Result.FAILED)
                    }.report()
                }
            }
        }
    }
}
