/*
 * Fills an UploadReportEvidenceActivity's report fields from the intent that launched it when the
 * router calls bind. Numeric extras take a long or int value first, then a numeric string, and
 * otherwise keep the field's current value.
 */
package com.lanlatix.weparty.userprotect.report

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.userprotect.data.ReportFrom
import com.lanlatix.weparty.module.userprotect.data.ReportType

class UploadReportEvidenceActivity_IBinder : Binder {

    override fun bind(target: Any) {
        val targetActivity : UploadReportEvidenceActivity = target as UploadReportEvidenceActivity
        targetActivity.run {
            // If extra_uid holds the string "42", getLongExtra finds no long under that key and
            // returns its default, which is the parsed 42.
            targetUid = intent?.getLongExtra("extra_uid", intent?.getStringExtra("extra_uid")?.toLongOrNull() ?: targetUid) ?: targetUid
            // With an intent present, a missing or mistyped extra yields null rather than the current value
            reportFrom = if (intent == null) reportFrom else intent.getSerializableExtra("extra_report_from") as? ReportFrom
            reportReason = intent?.getIntExtra("extra_report_reason", intent?.getStringExtra("extra_report_reason")?.toIntOrNull() ?: reportReason) ?: reportReason
            reportType = if (intent == null) reportType else intent.getSerializableExtra("extra_report_type") as? ReportType
        }

    }
}
