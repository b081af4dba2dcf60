/*
 * Copies SelectReportReasonFragment's arguments into its public fields. When there is no arguments
 * bundle, every field keeps its current value.
 */
package com.lanlatix.weparty.userprotect.report

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.userprotect.data.ReportFrom
import com.lanlatix.weparty.module.userprotect.data.ReportType

internal class SelectReportReasonFragment_IBinder : Binder {
  override fun bind(target: Any) {
    // The cast throws if the router passes any other target type.
    val obj = target as SelectReportReasonFragment
    // A uid stored as a string serves as the default when no long value is stored
    obj.uid = if (obj.arguments == null) obj.uid else obj.arguments?.getLong("extra_uid", obj.arguments?.getString("extra_uid")?.toLongOrNull() ?: obj.uid) ?: 0L
    // Unlike uid, a missing key here yields null and overwrites the field's default. For the
    // Serializable fields, a value of the wrong type also becomes null.
    obj.reportItemList = if (obj.arguments == null) obj.reportItemList else obj.arguments?.getStringArrayList("extra_report_items")
    obj.reportFrom = if (obj.arguments == null) obj.reportFrom else obj.arguments?.getSerializable("extra_report_from") as? ReportFrom
    obj.reportType = if (obj.arguments == null) obj.reportType else obj.arguments?.getSerializable("extra_report_type") as? ReportType
  }
}
