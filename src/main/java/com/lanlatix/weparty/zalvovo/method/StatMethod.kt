/*
 * Reports a statistics event built from the request. The event id names it, every entry in events
 * becomes a param, and the "action" entry also supplies the action value.
 */
package com.lanlatix.weparty.zalvovo.method

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.EventValue
import callback.JsCallback
import handler.BridgeHandler

class StatMethod : BridgeHandler<StatReq, Any> {
    override val type: String
        get() = "stat"

    override fun handle(data: StatReq, callback: JsCallback<Any>?) {
        StatEvent(data,data.eventId).apply {
            //参数直接从 StatReq 对象获取
            putAllParams(data.events)
        }.report()

        // Resolves after reporting, and the report's outcome is not passed back.
        callback?.resolve(Any())
    }

    class StatEvent(data: StatReq,eventId: String) : BaseStatEvent(eventId) {
        override val action : StatAction = StatAction(data)
    }

    class StatAction(data: StatReq) : EventValue {
        //value 就是 action 值
        override val value: String = data.events["action"].orEmpty()

        val extra :String = ""

    }
}
