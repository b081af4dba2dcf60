/*
 * Enumerates the report reasons, each with an integer code and a localized description taken from
 * string resources. The companion returns all reasons in declaration order and looks a reason up
 * by its code.
 */
package com.lanlatix.weparty.userprotect.data

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.userprotect.export.R

enum class ReportReason(
    val value: Int
) {

    PORN(0),

    MALICIOUS_INSULTS(1),

    SWINDLE(2),

    VIOLENCE(3),

    ADS(4),

    HARASSMENT(5),

    OTHER(6);

    /**
     * The description is computed on each access rather than stored, so every read fetches the
     * string resource again. The when is used as an expression, so adding a constant without a
     * matching branch will not compile.
     */
    val reportReasonDesc: String
        get() = when (this) {
            PORN -> ResourceUtil.getString(R.string.report_reason_porn)
            MALICIOUS_INSULTS -> ResourceUtil.getString(R.string.report_reason_malicious_insults)
            SWINDLE -> ResourceUtil.getString(R.string.report_reason_fraud)
            VIOLENCE -> ResourceUtil.getString(R.string.report_reason_violence)
            ADS -> ResourceUtil.getString(R.string.report_reason_ads)
            HARASSMENT -> ResourceUtil.getString(R.string.report_reason_harassment)
            OTHER -> ResourceUtil.getString(R.string.report_reason_other)
        }

    companion object {
        @JvmStatic
        fun getAllReportReason(): List<ReportReason> {
            return ReportReason.values().toList()
        }

        @JvmStatic
        fun getReportReasonBy(value: Int): ReportReason? {
            return ReportReason.values().firstOrNull { it.value == value }
        }
    }
}
