package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.ReportType

/**
 * Adds APPFLY to the WENEXT and FIREBASE pair that StatConfig lists.
 */
class CreateRoomEvent : StatEvent("create_room") {
    override fun getReportTypes(): List<ReportType> {
        return listOf(ReportType.WENEXT, ReportType.FIREBASE, ReportType.APPFLY)
    }
}
