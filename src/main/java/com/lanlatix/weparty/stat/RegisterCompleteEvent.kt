/*
 * Defines the register_complete stat event, sent to three report types with an empty action.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.ReportType

class RegisterCompleteEvent : StatEvent("register_complete") {
    override val reportTypes: List<ReportType>
        get() = listOf(ReportType.WENEXT, ReportType.FIREBASE, ReportType.APPFLY)
}
