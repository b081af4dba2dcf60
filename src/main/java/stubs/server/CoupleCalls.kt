// Couple calls of the server stand-in (see LocalServer): the seconds each user was on the mic beside each partner
// (intimacy/on_mic of couplehttp.CoupleOnMicHttpService), added up per pair; the couple page's relations (intimacy/info,
// invite, hanging, dissolve, unlock_friend_position of coupleapi.CoupleHttpService), kept in GuardTreasureCalls.relations,
// with the INTIMACY_INVITE_NOTIFY and INTIMACY_DISSOLVE_NOTIFY pushes.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.GuardTreasureCalls.Relation
import stubs.server.GuardTreasureCalls.relations
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object CoupleCalls {

    /** (uid, partner uid) -> the seconds on the mic together reported by uid. */
    val onMicSeconds = ConcurrentHashMap<Pair<Long, Long>, Long>()

    private fun LocalServer.Call.longs(key: String): List<Long> =
        body.get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asLong }.orEmpty()

    /** uid -> the friend slots the user has (4 until unlocked one by one, 20,000 coins each). */
    val maxFriendNum = ConcurrentHashMap<Long, Int>()

    /** When a pair became couple or friends (ms). */
    private val bindTimes = ConcurrentHashMap<String, Long>()

    private const val FRIEND_SLOTS = 4
    private const val UNLOCK_PRICE = 20_000
    private const val ASKED = 0
    private const val CONFIRMED = 1

    private fun intimacyId(a: Long, b: Long, couple: Boolean) = "${minOf(a, b)}-${maxOf(a, b)}-${if (couple) 1 else 2}"

    /** The other user of a relation as the couple cards read it (CoupleInfo), with that user's name, avatar, short id. */
    private fun row(uid: Long, r: Relation): Map<String, Any> {
        val id = intimacyId(uid, r.userId, r.couple)
        val other = LocalServer.state.accounts[r.userId]
        return mapOf("uid" to r.userId, "intimacyId" to id, "type" to (if (r.couple) 1 else 2), "level" to 1,
            "bindTime" to (bindTimes[id] ?: 0L), "name" to other?.name.orEmpty(), "avatarUrl" to other?.url.orEmpty(),
            "shortId" to (other?.sid ?: 0L))
    }

    private fun mine(uid: Long) = relations.getOrPut(uid) { CopyOnWriteArrayList() }

    /** Ends the relation id between uid and the other user on both sides; the other user, or null when there is none. */
    private fun remove(uid: Long, id: String): Relation? {
        val r = mine(uid).firstOrNull { intimacyId(uid, it.userId, it.couple) == id } ?: return null
        mine(uid).removeAll { it.userId == r.userId && it.couple == r.couple }
        mine(r.userId).removeAll { it.userId == uid && it.couple == r.couple }
        return r
    }

    fun register() {
        // intimacy/info: { uid, type (1 couple, 2 friend, none for both), status } -> the user's relations and friend slots
        handle("intimacy/info") { call ->
            val uid = call.long("uid") ?: call.session!!.uid
            val type = call.int("type")
            val status = call.int("status") ?: CONFIRMED
            val list = mine(uid).filter { it.status == status }
            ok(mapOf(
                "couples" to if (type == 2) emptyList() else list.filter { it.couple }.map { row(uid, it) },
                "friends" to if (type == 1) emptyList() else list.filterNot { it.couple }.map { row(uid, it) },
                "maxFriendNum" to (maxFriendNum[uid] ?: FRIEND_SLOTS)))
        }
        // intimacy/invite: { uid, type } -> the invitee gets an asked relation and INTIMACY_INVITE_NOTIFY
        handle("intimacy/invite") { call ->
            val uid = call.session!!.uid
            val other = call.long("uid") ?: 0L
            val couple = call.int("type") == 1
            val confirmed = { u: Long -> mine(u).filter { it.status == CONFIRMED && it.couple == couple } }
            when {
                other == uid -> fail(533, "cannot invite yourself")
                mine(other).any { it.userId == uid && it.couple == couple } -> fail(536, "already invited")
                couple && (confirmed(uid).isNotEmpty() || confirmed(other).isNotEmpty()) -> fail(715, "couple limit reached")
                !couple && confirmed(uid).size >= (maxFriendNum[uid] ?: FRIEND_SLOTS) -> fail(716, "friend limit reached")
                else -> {
                    val r = Relation(uid, couple, ASKED)
                    mine(other).add(r)
                    LocalServer.push(other, "INTIMACY_INVITE_NOTIFY", mapOf("type" to (if (couple) 1 else 2), "info" to row(other, r)))
                    ok()
                }
            }
        }
        // intimacy/hanging: { intimacyId, status (1 accept, 2 reject), type } -> an accepted invite confirms the pair
        handle("intimacy/hanging") { call ->
            val uid = call.session!!.uid
            val r = remove(uid, call.str("intimacyId") ?: "") ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "no such invite")
            if (call.int("status") == 1) {
                mine(uid).add(Relation(r.userId, r.couple))
                mine(r.userId).add(Relation(uid, r.couple))
                bindTimes[intimacyId(uid, r.userId, r.couple)] = System.currentTimeMillis()
            }
            ok()
        }
        // intimacy/dissolve: { intimacyId, type } -> the pair is ended and the other user gets INTIMACY_DISSOLVE_NOTIFY
        handle("intimacy/dissolve") { call ->
            val uid = call.session!!.uid
            val id = call.str("intimacyId") ?: ""
            val r = remove(uid, id) ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "no such relation")
            LocalServer.push(r.userId, "INTIMACY_DISSOLVE_NOTIFY",
                mapOf("type" to (if (r.couple) 1 else 2), "info" to row(r.userId, Relation(uid, r.couple))))
            bindTimes.remove(id)
            ok()
        }
        // intimacy/unlock_friend_position: one more friend slot for 20,000 coins
        handle("intimacy/unlock_friend_position") { call ->
            val uid = call.session!!.uid
            if (!WalletCalls.debit(uid, 0, UNLOCK_PRICE, "friend position")) return@handle fail(518, "not enough coins")
            maxFriendNum.merge(uid, FRIEND_SLOTS + 1) { a, _ -> a + 1 }
            ok()
        }
        handle("intimacy/on_mic") { call ->
            val uid = call.session!!.uid
            val seconds = (call.int("seconds") ?: 0).toLong()
            call.longs("uids").forEach { partner -> onMicSeconds.merge(uid to partner, seconds) { a, b -> a + b } }
            ok()
        }
    }
}
