/*
 * Contract for opening the report reason picker for one report type.
 */
package report

import com.lanlatix.weparty.module.userprotect.data.ReportType

/**
 * 选择举报理由
 */
interface ReportReasonSelector {
    /**
     * preSelectItems can be left out, in which case null is passed.
     */
    fun goSelectReason(type: ReportType, preSelectItems: List<String>? = null)
}
