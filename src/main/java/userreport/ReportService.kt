/*
 * Contract for reporting a user by uid, either with a list of reasons or with detail text, and for
 * cancelling a report.
 */
package userreport

import com.lanlatix.weparty.module.userprotect.data.ReportFrom
import com.lanlatix.weparty.module.userprotect.data.ReportType

interface ReportService {
    fun reportUser(uid: Long, from: ReportFrom, type: ReportType, reasons: List<String>)
    /**
     * detail and customReason may be null, and the two flags mark whether no reason was chosen and
     * no detail text was written.
     */
    fun reportUserWithDetail(uid: Long, from: ReportFrom, type: ReportType, isBlocked: Boolean, detail: String?, customReason: String?, noSelectReason: Boolean, noDetailText: Boolean)
    /**
     * actionAfterReport is optional and may be null.
     */
    fun reportUserAndThen(show: Boolean, uid: Long, hideDialogPart: Boolean, hideBlockEntry: Boolean, actionAfterReport: (() -> Unit)?)
    fun cancelReport(uid: Long, from: ReportFrom)
}
