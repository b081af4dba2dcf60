/*
 * Defines the mic_on stat event, sent to three report types with an empty action.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.ReportType

class MicOnEvent : StatEvent("mic_on") {
    override val reportTypes: List<ReportType>
        get() = listOf(ReportType.WENEXT, ReportType.FIREBASE, ReportType.APPFLY)
}
