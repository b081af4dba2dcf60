/*
 * A "push" statistics event that carries an action and the type and push_id parameters, which
 * callers fill through setAndChain before report.
 */
package com.lanlatix.weparty.push

import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.StatEvent

class PushStatEvent(override val action: EventValue) : StatEvent("push") {
    enum class Action(override val value: String, val desc: String): EventValue{
        CLICK("click", "点击"),
        SHOW("show", "展示"),
        IGNORE("ignore", "忽略")
    }

    val typeKey: EventParam = EventParam("type")
    val pushIdKey: EventParam = EventParam("push_id")
}
