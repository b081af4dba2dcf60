// User-protection calls of the server stand-in (see LocalServer): the help requests (reports of users and rooms) that
// the super admins handle on the help list. The name is the path of helpapi.HelpHttpService. The requests are kept in
// helpRequests (fields as the program's UserForHelpInfo names them), empty until something reports. The reports users
// send (reportapi.ReportService: the reporter, the reported user, type, reason and evidence) are kept in reports.
package stubs.server

import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object UserProtectCalls {

    /** The help requests, each with the fields of UserForHelpInfo (id, reportType, createTime, reportedUid ...). */
    val helpRequests = CopyOnWriteArrayList<Map<String, Any?>>()

    /** The reports received, each with the reporter's uid and the fields of reportdata.ReportRequest. */
    val reports = CopyOnWriteArrayList<Map<String, Any?>>()

    fun register() {
        // user_protect/report: chatItems, pictures, reason, reportType, reportedUid, videos
        handle("user_protect/report") { call ->
            val reported = call.long("reportedUid") ?: return@handle LocalServer.fail(LocalServer.CODE_INVALID_PARAM, "no user")
            reports.add(mapOf("reporter" to call.session!!.uid, "reportedUid" to reported, "reportType" to call.int("reportType"),
                "reason" to call.str("reason"), "chatItems" to call.str("chatItems"), "pictures" to call.str("pictures"),
                "videos" to call.str("videos")))
            ok(true)
        }
        // user_protect/help_list: page (from 1), size -> { records }, newest first
        handle("user_protect/help_list") { call ->
            val page = (call.long("page") ?: 1L).coerceAtLeast(1L)
            val size = (call.int("size") ?: 20).coerceAtLeast(1)
            val all = helpRequests.sortedByDescending { (it["createTime"] as? Number)?.toLong() ?: 0L }
            ok(mapOf("records" to all.drop(((page - 1) * size).toInt()).take(size)))
        }
    }
}
