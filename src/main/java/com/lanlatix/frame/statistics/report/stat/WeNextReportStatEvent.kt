/*
 * Self-diagnostic event named wenext_report; WeNextReporter creates it with an Action and fills
 * amount, code, error or duration before reporting.
 */
package com.lanlatix.frame.statistics.report.stat

import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.StatEvent

class WeNextReportStatEvent(override val action: EventValue) : StatEvent("wenext_report") {

    val amount = EventParam("amount")

    val code = EventParam("code")

    val error = EventParam("error")

    val duration = EventParam("duration")

    enum class Action(override val value: String, val desc: String) : EventValue {
        REDUCE_DATA("reduce_data", "裁剪数据"),
        CLEAR_DATA("clean_data", "清空数据"),
        SEND_SERVER("send_server", "发送到服务端")
    }
}
