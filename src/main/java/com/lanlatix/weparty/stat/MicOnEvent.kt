package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.ReportType

/**
 * Reported to WENEXT, FIREBASE and APPFLY rather than StatConfig's two targets.
 */
class MicOnEvent : StatEvent("mic_on") {
    override fun getReportTypes(): List<ReportType> {
        return listOf(ReportType.WENEXT, ReportType.FIREBASE, ReportType.APPFLY)
    }
}
