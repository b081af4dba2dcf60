// Guard treasure records of the server stand-in (see LocalServer): the treasures two users guarded together, as the
// history page of the treasure dialog lists them (guard_treasure/history of http.TreasureHttpService). A record is
// kept when a guard ends (guarded); each of the two guards sees it with themselves as uid. The invitee's answer to an
// invite (guard_treasure/invite_reply) is kept in replies; only an invite GuardTreasureCalls holds can be answered.
package stubs.server

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object TreasureCalls {

    const val GUARD_SUCCESS = 2

    /** One guard: the treasure (boxId, level), its two guards, how it ended and when. */
    class Record(val id: Long, val boxId: Long, val level: Int, val uid: Long, val otherUid: Long, val status: Int, val createTime: Long)

    val records = CopyOnWriteArrayList<Record>()

    private val ids = AtomicLong(1)

    const val ACCEPT = 1
    const val NO_INVITE = 1202

    /** An invitee's answer to an invite of treasure boxId: ACCEPT (1) or refuse (2). */
    class Reply(val boxId: Long, val inviter: Long, val invitee: Long, val status: Int)

    val replies = CopyOnWriteArrayList<Reply>()

    /** Keeps the end of a guard of treasure boxId (level) by uid and otherUid; returns the record. */
    fun addRecord(boxId: Long, level: Int, uid: Long, otherUid: Long, status: Int = GUARD_SUCCESS): Record =
        Record(ids.getAndIncrement(), boxId, level, uid, otherUid, status, System.currentTimeMillis()).also { records.add(it) }

    fun register() {
        // guard_treasure/history: { page (from 1), size } -> { records } of the caller, newest first
        handle("guard_treasure/history") { call ->
            val uid = call.session!!.uid
            val page = (call.int("page") ?: 1).coerceAtLeast(1)
            val size = (call.int("size") ?: 20).coerceAtLeast(1)
            val mine = records.filter { it.uid == uid || it.otherUid == uid }.sortedByDescending { it.id }
            val rows = mine.drop((page - 1) * size).take(size).map {
                val other = if (it.uid == uid) it.otherUid else it.uid
                mapOf(
                    "id" to it.id, "boxId" to it.boxId, "status" to it.status, "createTime" to it.createTime,
                    "level" to it.level, "uid" to uid, "otherUid" to other, "rewards" to emptyList<Any>()
                )
            }
            ok(mapOf("records" to rows))
        }
        // guard_treasure/invite_reply: { id, otherUid (the inviter), status } -> the invite is answered and dropped
        handle("guard_treasure/invite_reply") { call ->
            val uid = call.session!!.uid
            val boxId = call.long("id") ?: 0L
            val inviter = call.long("otherUid") ?: 0L
            val invite = GuardTreasureCalls.invites.firstOrNull { it.boxId == boxId && it.inviter == inviter && it.invitee == uid }
            if (invite == null) {
                fail(NO_INVITE, "no such invite")
            } else {
                GuardTreasureCalls.invites.remove(invite)
                replies.add(Reply(boxId, inviter, uid, call.int("status") ?: 0))
                ok()
            }
        }
    }
}
