/*
 * Defines the report reasons with the integer codes sent for them, a localized label for each, and
 * lookups over all reasons; codes are not contiguous, UNDERAGE being 12 after OTHER at 6.
 */
package com.lanlatix.weparty.module.userprotect.data

import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

enum class ReportReason(val value: Int) {
    PORN(0), //色情
    MALICIOUS_INSULTS(1), //恶意侮辱（如种族、地域等）
    SWINDLE(2), //诈骗
    VIOLENCE(3), //血腥暴力
    ADS(4), //广告
    HARASSMENT(5), //骚扰
    OTHER(6), //其他
    UNDERAGE(12);  //未成年

    val reportReasonDesc: String
        get() {
            // The label is fetched again on every access and not cached; the when has no else, so
            // a new constant without a branch fails to compile.
            val context: (Int) -> String = { ResourceHelper.getString(it) }
            return when (this) {
                PORN -> context(R.string.report_reason_porn)
                MALICIOUS_INSULTS -> context(R.string.report_reason_malicious_insults)
                SWINDLE -> context(R.string.report_reason_fraud)
                VIOLENCE -> context(R.string.report_reason_violence)
                ADS -> context(R.string.report_reason_ads)
                HARASSMENT -> context(R.string.report_reason_harassment)
                UNDERAGE -> context(R.string.report_reason_underage)
                OTHER -> context(R.string.report_reason_other)
            }
        }

    companion object {
        /**
         * 获取举报原因列表
         */
        @JvmStatic
        fun getAllReportReason(): List<ReportReason> {
            // Keeps declaration order, so UNDERAGE comes after OTHER in the returned list.
            return ReportReason.values().toList()
        }

        /**
         * 根据id获取举报原因
         */
        @JvmStatic
        fun getReportReasonBy(value: Int): ReportReason? {
            // Returns null for a code with no reason, such as 7; codes are unique, so at most one
            // constant matches.
            return ReportReason.values().find { it.value == value }
        }

    }
}
