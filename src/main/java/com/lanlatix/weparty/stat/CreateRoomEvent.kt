/*
 * Defines the create_room stat event, sent to three report types with an empty action.
 */
package com.lanlatix.weparty.stat

import com.lanlatix.frame.statistics.ReportType

class CreateRoomEvent : StatEvent("create_room") {
    override val reportTypes: List<ReportType>
        get() = listOf(ReportType.WENEXT, ReportType.FIREBASE, ReportType.APPFLY)
}
