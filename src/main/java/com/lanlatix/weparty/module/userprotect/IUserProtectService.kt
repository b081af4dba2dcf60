/*
 * Declares the user-protection operations: filing a report, showing a report dialog, penalizing a
 * user, getting a help provider and opening a report page. UserProtectModule implements this
 * interface by forwarding each call.
 */
package com.lanlatix.weparty.module.userprotect

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.module.userprotect.data.ReportFrom
import com.lanlatix.weparty.module.userprotect.data.ReportType
import report.ReqHelpProvider

interface IUserProtectService : ServiceHolder<IUserProtectService> {
    fun reportUser(userId: Long, reportFrom: ReportFrom, reportType: ReportType, contents: List<String>)
    /**
     * Only userId and reportFrom are required. By default the type is OTHER, the report is not
     * anonymous, title and content are null, and block and help are off.
     */
    fun showReportUserDialog(userId: Long, reportFrom: ReportFrom, reportType: ReportType = ReportType.OTHER, isAnonymous: Boolean = false,
        title: String? = null,
        content: String? = null, showBlock: Boolean = false, showHelp: Boolean = false)
    /**
     * onComplete is nullable, so a caller may pass no completion callback at all.
     */
    fun penalizeUser(isPenalty: Boolean, userId: Long, isSilent: Boolean, isForce: Boolean, onComplete: (() -> Unit)?)
    fun getReqHelpProvider(owner: LifecycleOwner): ReqHelpProvider?
    fun openReportPage(userId: Long, reportFrom: ReportFrom)
}
