/*
 * Fills SelectReportReasonNewFragment's uid, roomId, reportFrom and reportType from its arguments.
 * When the bundle is null, all four keep their current values.
 */
package com.lanlatix.weparty.userprotect.report

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.userprotect.data.ReportFrom
import com.lanlatix.weparty.module.userprotect.data.ReportType

internal class SelectReportReasonNewFragment_IBinder : Binder {
  override fun bind(target: Any) {
    val obj = target as SelectReportReasonNewFragment
    // Ids stored as strings serve as the default when no long value is stored
    obj.uid = if (obj.arguments == null) obj.uid else obj.arguments?.getLong("extra_uid", obj.arguments?.getString("extra_uid")?.toLongOrNull() ?: obj.uid) ?: 0L
    // Example: extra_room_id stored as the string "123" gives 123, while "x1" fails to parse and
    // keeps the previous roomId.
    obj.roomId = if (obj.arguments == null) obj.roomId else obj.arguments?.getLong("extra_room_id", obj.arguments?.getString("extra_room_id")?.toLongOrNull() ?: obj.roomId) ?: 0L
    // A missing or wrongly typed value becomes null here and replaces any default that the
    // fragment gave these fields.
    obj.reportFrom = if (obj.arguments == null) obj.reportFrom else obj.arguments?.getSerializable("extra_report_from") as? ReportFrom
    obj.reportType = if (obj.arguments == null) obj.reportType else obj.arguments?.getSerializable("extra_report_type") as? ReportType
  }
}
