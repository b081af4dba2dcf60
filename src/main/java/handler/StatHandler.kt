/*
 * Turns "stat" requests into statistics events: the event ID names a BaseStatEvent, every entry in
 * events becomes a parameter, and the event is reported at once.
 */
package handler

import callback.JsCallback
import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.EventValue

// 统计事件处理器
class StatHandler : BridgeHandler<StatReqData, Any> {
    override val type: String = "stat"

    override fun handle(data: StatReqData, callback: JsCallback<Any>?) {
        val event = StatEvent(data, data.eventId)
        event.putAllParams(data.events)
        event.report()
    }

    class StatEvent(data: StatReqData, eventId: String) : BaseStatEvent(eventId) {
        override val action: StatEventAction = StatEventAction(data)

        class StatEventAction(data: StatReqData) : EventValue {
            // The action value comes from the "action" entry in events, or is an empty string when
            // that key is absent.
            private val action: String = data.events["action"] ?: ""
            private val source: String = ""

            override val value: String
                get() = action
        }
    }
}
