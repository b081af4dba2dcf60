// Super admin calls of the server stand-in (see LocalServer): the punishments a super admin may still give this period
// and the punishments and reports given (httpservice.SuperAdminHttpService's paths). Each admin starts a period with
// USER_QUOTA user and ROOM_QUOTA room punishments; the two counts are pooled, as the penalty screen counts them, and a
// punishment with none left is refused with 713 (PUNISH_OVER_LIMIT). Reports of users that may not be punished cost none.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object SuperAdminCalls {

    private const val USER_QUOTA = 5
    private const val ROOM_QUOTA = 3
    private const val CODE_PUNISH_OVER_LIMIT = 713

    /** Penalty mode 1: users of level 5 and above are reported, not punished. */
    private const val PENALTY_MODE = 1

    /** admin uid -> [user punishments left, room punishments left]. */
    private val left = ConcurrentHashMap<Long, IntArray>()

    /** The punishments given: admin, target ("uid" or "roomId"), punishments, reason, evidence. */
    val punishments = CopyOnWriteArrayList<Map<String, Any?>>()

    /** The reports sent instead of a punishment: admin, uid, reason, reportType, evidence. */
    val reports = CopyOnWriteArrayList<Map<String, Any?>>()

    private fun leftOf(uid: Long) = left.getOrPut(uid) { intArrayOf(USER_QUOTA, ROOM_QUOTA) }

    /** Takes one punishment from the admin's counts (index 0 user, 1 room; the other count when that one is spent). */
    @Synchronized
    private fun take(uid: Long, index: Int): Boolean {
        val counts = leftOf(uid)
        val from = if (counts[index] > 0) index else 1 - index
        if (counts[from] <= 0) return false
        counts[from]--
        return true
    }

    private fun record(call: LocalServer.Call, target: String, id: Long) = mapOf(
        "admin" to (call.long("operatorUid") ?: call.session!!.uid), target to id,
        "punishments" to call.body.get("punishments")?.toString(), "reason" to call.int("reason"),
        "evidenceImages" to call.str("evidenceImages"), "evidenceVideo" to call.str("evidenceVideo"))

    fun register() {
        handle("super_admin/penalty") { call ->
            val counts = leftOf(call.session!!.uid)
            ok(mapOf("userPenaltyLeft" to counts[0], "roomPenaltyLeft" to counts[1], "penaltyMode" to PENALTY_MODE))
        }
        handle("super_admin/punish_user") { call ->
            val uid = call.long("uid") ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "no user")
            if (!take(call.session!!.uid, 0)) return@handle fail(CODE_PUNISH_OVER_LIMIT, "no punishment left")
            punishments.add(record(call, "uid", uid))
            ok(true)
        }
        handle("super_admin/punish_room") { call ->
            val roomId = call.long("roomId") ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "no room")
            if (!take(call.session!!.uid, 1)) return@handle fail(CODE_PUNISH_OVER_LIMIT, "no punishment left")
            punishments.add(record(call, "roomId", roomId))
            ok(true)
        }
        handle("super_admin/report_user") { call ->
            val uid = call.long("uid") ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "no user")
            reports.add(mapOf("admin" to call.session!!.uid, "uid" to uid, "reason" to call.str("reason"),
                "reportType" to call.int("reportType"), "evidence" to call.str("evidence"),
                "evidenceVideo" to call.str("evidenceVideo")))
            ok(true)
        }
    }
}
