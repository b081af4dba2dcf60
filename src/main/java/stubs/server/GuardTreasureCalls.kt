// Guard treasure calls of the server stand-in (see LocalServer): each user's couple and friend relations
// (intimacy/list of repository.IntimacyListHttpService), each user's treasure of today (guard_treasure/today and
// /current of http.TreasureHttpService) and the invites to guard a treasure (guard_treasure/invite of
// http.TreasureHttpService, pushed to the invitee as URI_ROOM_BOX_INVITE with the inviter's room), and a room's treasure
// (guard_treasure/info: the treasure of today of a user in the room, which the invitee's dialog loads). Who is whose
// couple or friend is the server's content, kept here and set by whoever runs it.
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

    /** A user's treasure of the day: its level, status (see BrileLioStatus), times (s) and rewards (id -> count). */
    class Treasure(val id: Long, val level: Int, var status: Int, val guardTime: Long, val refreshTime: Long, val rewards: Map<Long, Int>)

    /** uid -> the user's treasure of today (guard_treasure/today); set by whoever runs the server. */
    val todays = ConcurrentHashMap<Long, Treasure>()

    private const val GUARDING = 1

    private fun row(uid: Long, t: Treasure, showRewards: Boolean) = mapOf(
        "roomId" to 0L, "id" to t.id, "level" to t.level, "status" to t.status, "snatch" to 0, "otherUid" to 0L, "uid" to uid,
        "partnerUid" to 0L, "refreshTime" to t.refreshTime, "guardTime" to t.guardTime, "roomCloseTime" to 0L,
        "rewards" to if (showRewards) t.rewards.map { (id, n) -> mapOf("id" to id, "status" to 0, "rewardResourceId" to id, "rewardNum" to n) } else emptyList()
    )

    /** The room the user is in (0 when none). */
    private fun roomOf(uid: Long): Long = LocalServer.state.rooms.keys.firstOrNull { uid in RoomCalls.membersOf(it) } ?: 0L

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
        // guard_treasure/today: { showRewards } -> the caller's treasure of today (no data when there is none)
        handle("guard_treasure/today") { call ->
            val uid = call.session!!.uid
            ok(todays[uid]?.let { row(uid, it, call.body.get("showRewards")?.asBoolean == true) })
        }
        // guard_treasure/current: the treasure the caller is guarding now (no data when none)
        handle("guard_treasure/current") { call ->
            val uid = call.session!!.uid
            ok(todays[uid]?.takeIf { it.status == GUARDING }?.let { row(uid, it, false) })
        }
        // guard_treasure/info: { roomId, showRewards, inClub } -> the treasure of today of a user in that room (no data when none)
        handle("guard_treasure/info") { call ->
            val roomId = call.long("roomId") ?: 0L
            ok(RoomCalls.membersOf(roomId).firstNotNullOfOrNull { uid ->
                todays[uid]?.let { row(uid, it, call.body.get("showRewards")?.asBoolean == true) + ("roomId" to roomId) }
            })
        }
        // guard_treasure/invite: { id, otherUid } -> the invite is kept; only a confirmed couple or friend can be invited
        handle("guard_treasure/invite") { call ->
            val uid = call.session!!.uid
            val invitee = call.long("otherUid") ?: 0L
            if (relations[uid].orEmpty().none { it.userId == invitee && it.status == CONFIRMED }) {
                fail(INVALID_INVITEE, "not your couple or friend")
            } else {
                val invite = Invite(call.long("id") ?: 0L, uid, invitee, System.currentTimeMillis())
                invites.add(invite)
                val inviter = LocalServer.state.accounts[uid]
                LocalServer.push(invitee, "URI_ROOM_BOX_INVITE", mapOf("id" to invite.boxId, "roomId" to roomOf(uid),
                    "userInfo" to mapOf("uid" to uid, "name" to inviter?.name.orEmpty(), "url" to inviter?.url.orEmpty())))
                ok()
            }
        }
    }
}
