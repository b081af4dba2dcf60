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

    /** Help requests a user may send with reports. */
    const val HELP_LIMIT = 3
    private val REASONS = listOf(0 to "Pornography", 1 to "Insults", 2 to "Fraud", 3 to "Violence", 4 to "Ads", 5 to "Harassment", 6 to "Other")
    private val SCENES = listOf(0 to "Avatar", 6 to "Nickname", 3 to "Personal note", 4 to "Private chat", 11 to "Room", 8 to "Other")

    fun register() {
        // user_protect/report: chatItems, pictures, reason, reportType, reportedUid, videos
        handle("user_protect/report") { call ->
            val reported = call.long("reportedUid") ?: return@handle LocalServer.fail(LocalServer.CODE_INVALID_PARAM, "no user")
            reports.add(mapOf("reporter" to call.session!!.uid, "reportedUid" to reported, "reportType" to call.int("reportType"),
                "reason" to call.str("reason"), "chatItems" to call.str("chatItems"), "pictures" to call.str("pictures"),
                "videos" to call.str("videos")))
            ok(true)
        }
        // user_protect/report_config: the reasons and scenes the report dialog offers, and the caller's help quota
        // (reports sent asking the officials for help, of HELP_LIMIT)
        handle("user_protect/report_config") { call ->
            val uid = call.session!!.uid
            ok(mapOf("reportReasons" to REASONS.map { (type, desc) -> mapOf("type" to type, "descEn" to desc, "descZh" to desc, "descAr" to desc) },
                "reportTypes" to SCENES.map { (type, desc) -> mapOf("type" to type, "descEn" to desc, "descZh" to desc, "descAr" to desc) },
                "showHelp" to true, "totalHelpNum" to HELP_LIMIT,
                "myHelpNum" to reports.count { it["reporter"] == uid && it["forHelp"] == 1 }))
        }
        // user_protect/report_user: reportType, reason, reportedUid or reportedRoomId, forHelp (1: ask the officials)
        handle("user_protect/report_user") { call ->
            val uid = call.long("reportedUid")
            val roomId = call.long("reportedRoomId")
            if (uid == null && roomId == null) return@handle LocalServer.fail(LocalServer.CODE_INVALID_PARAM, "nothing reported")
            val reporter = call.session!!.uid
            val forHelp = if (call.int("forHelp") == 1 && reports.count { it["reporter"] == reporter && it["forHelp"] == 1 } < HELP_LIMIT) 1 else 0
            reports.add(mapOf("reporter" to reporter, "reportedUid" to uid, "reportedRoomId" to roomId,
                "reportType" to call.int("reportType"), "reason" to call.int("reason")?.toString(), "forHelp" to forHelp))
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
