/*
 * Defines the enter_room stat event, sent to three report types with an empty action.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.ReportType

class EnterRoomEvent : StatEvent("enter_room") {
    override val reportTypes: List<ReportType>
        get() = listOf(ReportType.WENEXT, ReportType.FIREBASE, ReportType.APPFLY)
}
