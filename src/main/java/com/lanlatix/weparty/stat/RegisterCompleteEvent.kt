package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.ReportType

/**
 * Overrides report types to add APPFLY, unlike InitProfileCompleteEvent.
 */
class RegisterCompleteEvent : StatEvent("register_complete") {
    override fun getReportTypes(): List<ReportType> {
        return listOf(ReportType.WENEXT, ReportType.FIREBASE, ReportType.APPFLY)
    }
}
