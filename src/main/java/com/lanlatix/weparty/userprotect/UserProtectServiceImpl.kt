package com.lanlatix.weparty.userprotect

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.userprotect.IUserProtectService
import com.lanlatix.weparty.module.userprotect.data.ReportFrom
import com.lanlatix.weparty.module.userprotect.data.ReportType
import com.lanlatix.weparty.userprotect.manager.reportManager
import report.ReqHelpProvider

/** The user protection module's service (META-INF/services): the report dialogs and the report page. */
class UserProtectServiceImpl : IUserProtectService {

    /** A user's chat lines: the report/blacklist choice, the report carrying the lines. */
    override fun reportUser(userId: Long, reportFrom: ReportFrom, reportType: ReportType, contents: List<String>) {
        reportManager.showReportUserChatDialog(userId, reportFrom, reportType, contents)
    }

    /** The report/blacklist choice over the current screen; the report opens the report dialog of the origin. */
    override fun showReportUserDialog(
        userId: Long,
        reportFrom: ReportFrom,
        reportType: ReportType,
        isAnonymous: Boolean,
        title: String?,
        content: String?,
        showBlock: Boolean,
        showHelp: Boolean
    ) {
        reportManager.showReportUserDialog(userId, reportFrom, reportType)
    }

    /** No screen of the program asks for a penalty through the module (the super admin screen has its own calls). */
    override fun penalizeUser(isPenalty: Boolean, userId: Long, isSilent: Boolean, isForce: Boolean, onComplete: (() -> Unit)?) {
    }

    override fun getReqHelpProvider(owner: LifecycleOwner): ReqHelpProvider? = null

    /** The full-screen report flow (type, evidence, reason) for the user. */
    override fun openReportPage(userId: Long, reportFrom: ReportFrom) {
        Router.build(AppUtil.currentActivity() ?: App.instance, "/report")
            .putLongExtra("extra_uid", userId)
            .navigate()
    }

    override fun getService(): IUserProtectService = this
}
