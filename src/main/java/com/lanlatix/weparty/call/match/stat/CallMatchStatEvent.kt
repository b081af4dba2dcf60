/*
 * Defines the statistics event named "call_match": a set of named parameters that describe one
 * match order and the two users in it, plus the actions the event is reported with.
 */
package com.lanlatix.weparty.call.match.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class CallMatchStatEvent(override val action: StatAction) : BaseStatEvent("call_match") {
    val id = EventParam("id")
    val orderId = EventParam("order_id")
    val selfGender = EventParam("self_gender")
    val opGender = EventParam("op_gender")
    val result = EventParam("result")
    val opUid = EventParam("op_uid")
    val step = EventParam("step")
    val pay = EventParam("pay")
    val type = EventParam("type")

    /**
     * Each constant exposes its value through StatAction; desc is a readable label.
     */
    enum class Action(override val value: String, val desc: String) : StatAction {
        /* 开始匹配 */
        START("start", "开始匹配"),
        /* 匹配结束 */
        FINISH("finish", "匹配结束"),
        /** 接单 */
        TAKE_ORDER("take_order", "接单");
    }
}
