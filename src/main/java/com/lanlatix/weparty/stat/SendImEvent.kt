package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.ReportType

/**
 * Overrides report types to include APPFLY with WENEXT and FIREBASE.
 */
class SendImEvent : StatEvent("send_im") {
    override fun getReportTypes(): List<ReportType> {
        return listOf(ReportType.WENEXT, ReportType.FIREBASE, ReportType.APPFLY)
    }
}
