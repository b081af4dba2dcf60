// Guard treasure calls of the server stand-in (see LocalServer): each user's couple and friend relations
// (intimacy/list of repository.IntimacyListHttpService) and the invites to guard a treasure (guard_treasure/invite of
// http.TreasureHttpService). Who is whose couple or friend is the server's content, kept here and set by whoever runs it.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object GuardTreasureCalls {

    private const val CONFIRMED = 1
    private const val INVALID_INVITEE = 1201

    /** One relation of a user: the other user, couple (true) or friend, and its status (0 asked, 1 confirmed, 2 refused). */
    class Relation(val userId: Long, val couple: Boolean, val status: Int = CONFIRMED)

    /** uid -> the user's relations. */
    val relations = ConcurrentHashMap<Long, MutableList<Relation>>()

    /** One invite sent: the treasure, who invited whom, and when. */
    class Invite(val boxId: Long, val inviter: Long, val invitee: Long, val time: Long)

    val invites = CopyOnWriteArrayList<Invite>()

    /** Makes a and b couple (or friends) of each other, confirmed. */
    fun relate(a: Long, b: Long, couple: Boolean) {
        relations.getOrPut(a) { CopyOnWriteArrayList() }.add(Relation(b, couple))
        relations.getOrPut(b) { CopyOnWriteArrayList() }.add(Relation(a, couple))
    }

    fun register() {
        // intimacy/list: { uid, status, needUserInfo } -> the user's couples and friends in that status
        handle("intimacy/list") { call ->
            val uid = call.long("uid") ?: call.session!!.uid
            val status = call.int("status") ?: CONFIRMED
            val mine = relations[uid].orEmpty().filter { it.status == status }
            fun row(r: Relation) = mapOf("userId" to r.userId, "status" to r.status)
            ok(mapOf("couples" to mine.filter { it.couple }.map(::row), "friends" to mine.filterNot { it.couple }.map(::row)))
        }
        // guard_treasure/invite: { id, otherUid } -> the invite is kept; only a confirmed couple or friend can be invited
        handle("guard_treasure/invite") { call ->
            val uid = call.session!!.uid
            val invitee = call.long("otherUid") ?: 0L
            if (relations[uid].orEmpty().none { it.userId == invitee && it.status == CONFIRMED }) {
                fail(INVALID_INVITEE, "not your couple or friend")
            } else {
                invites.add(Invite(call.long("id") ?: 0L, uid, invitee, System.currentTimeMillis()))
                ok()
            }
        }
    }
}
