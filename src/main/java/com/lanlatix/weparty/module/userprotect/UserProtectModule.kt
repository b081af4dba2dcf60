/*
 * Routes every user-protection call to the service supplied by BaseDynamicModule for the feature
 * named "userprotect", so callers can use this single object. Each override passes its arguments
 * on unchanged and returns what the service returns. emptyService builds an implementation whose
 * methods do nothing and whose getters return null.
 */
package com.lanlatix.weparty.module.userprotect

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.weparty.module.userprotect.data.ReportFrom
import com.lanlatix.weparty.module.userprotect.data.ReportType
import report.ReqHelpProvider

object UserProtectModule : BaseDynamicModule<IUserProtectService>(IUserProtectService::class), IUserProtectService {
    override fun reportUser(userId: Long, reportFrom: ReportFrom, reportType: ReportType, contents: List<String>) {
        service.reportUser(userId, reportFrom, reportType, contents)
    }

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
        // Overrides inherit the interface defaults, so a call such as showReportUserDialog(id,
        // from) on this object still fills in OTHER, false, null, null, false, false before
        // forwarding.
        service.showReportUserDialog(userId, reportFrom, reportType, isAnonymous, title, content, showBlock, showHelp)
    }

    override fun penalizeUser(isPenalty: Boolean, userId: Long, isSilent: Boolean, isForce: Boolean, onComplete: (() -> Unit)?) {
        service.penalizeUser(isPenalty, userId, isSilent, isForce, onComplete)
    }

    /**
     * This is the name the object reports to BaseDynamicModule for this feature.
     */
    override fun getFeatureName(): String = "userprotect"

    override fun emptyService(): IUserProtectService {
        return object : IUserProtectService {
            override fun reportUser(userId: Long, reportFrom: ReportFrom, reportType: ReportType, contents: List<String>) {}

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

            }

            /**
             * onComplete is never invoked here, so a caller relying on it gets no callback from
             * this implementation.
             */
            override fun penalizeUser(isPenalty: Boolean, userId: Long, isSilent: Boolean, isForce: Boolean, onComplete: (() -> Unit)?) {
            }

            override fun getReqHelpProvider(owner: LifecycleOwner): ReqHelpProvider? = null
            /**
             * The no-op instance holds no further service, so getService returns null.
             */
            override fun getService(): IUserProtectService? = null
            override fun openReportPage(userId: Long, reportFrom: ReportFrom) {

            }
        }
    }

    override fun getReqHelpProvider(owner: LifecycleOwner): ReqHelpProvider? {
        return service.getReqHelpProvider(owner)
    }

    override fun openReportPage(userId: Long, reportFrom: ReportFrom) {
        service.openReportPage(userId, reportFrom)
    }
}
