/*
 * Statistics event sent as "net_monitor" whose named parameters describe one request's traffic
 * amount and duration; TRAFFIC is its only action code.
 */
package com.lanlatix.frame.network.stat

import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.StatEvent

class NetMonitorStatEvent(override val action: EventValue) : StatEvent("net_monitor") {
    val uri = EventParam("uri")
    val host = EventParam("host")
    val amount = EventParam("amount")
    val duration = EventParam("duration")
    /**
     * Both protocol and newVersion are var, so a caller may replace these parameter objects after
     * construction.
     */
    var protocol: StatEvent.EventParam = EventParam("protocol")
    var newVersion = EventParam("new_version")

    enum class Action(override val value: String, val desc: String) : EventValue {
        TRAFFIC("1", "网络流量")
    }
}
