package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.ReportType

/**
 * Overrides report types to include APPFLY with WENEXT and FIREBASE.
 */
class RoomMessageEvent : StatEvent("room_message") {
    override fun getReportTypes(): List<ReportType> {
        return listOf(ReportType.WENEXT, ReportType.FIREBASE, ReportType.APPFLY)
    }
}
