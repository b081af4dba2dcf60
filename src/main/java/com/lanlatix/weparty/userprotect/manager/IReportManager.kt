package com.lanlatix.weparty.userprotect.manager

import com.lanlatix.weparty.module.userprotect.data.ReportFrom
import com.lanlatix.weparty.module.userprotect.data.ReportType

/**
 * The report dialogs: a user's chat, an IM session, a user, a room.
 */
interface IReportManager {
    fun showReportUserChatDialog(reportedUid: Long, reportFrom: ReportFrom, reportType: ReportType, contents: List<String>)

    fun showReportImSessionDialog(showImLimit: Boolean, reportedUid: Long, showReportAction: Boolean)

    fun showReportUserDialog(reportedUid: Long, reportFrom: ReportFrom, reportType: ReportType)

    fun showReportRoomDialog(reportedRoomId: Long, reportFrom: ReportFrom)
}
