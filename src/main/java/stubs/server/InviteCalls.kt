// Big-supporter invite calls of the server stand-in (see LocalServer), the paths of repository.InviteRepository:
// invite/big_support/config (the rewards an invitee brings, the user's invite packages), invite/big_support/records
// (the users the caller invited), invite/big_support/share_link (a link for the caller's room; it needs a package
// left) and invite/big_support/take_reward (the invitee takes the reward it brings: rewarded in its inviter's records;
// 1001 when the caller is no invitee left unrewarded).
// A user has packages only once packages[uid] is set; invitees come in through invite().
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object InviteCalls {

    /** A user the inviter brought in; rewarded once the inviter took the reward for them. */
    class Invitee(val uid: Long, val name: String, val avatar: String, val time: Long) {
        var rewarded = false
    }

    /** What each invitee brings the inviter (rewardResourceName, rewardResourceUrl, rewardNum). */
    val rewards: MutableList<Map<String, Any>> = mutableListOf(
        mapOf("rewardResourceType" to 1, "rewardResourceId" to 1L, "rewardResourceName" to "Coins", "rewardResourceUrl" to "", "rewardNum" to 100)
    )

    /** Invite packages left per user. */
    val packages: MutableMap<Long, Int> = ConcurrentHashMap()

    val invitees: MutableMap<Long, MutableList<Invitee>> = ConcurrentHashMap()

    /** The links handed out: link -> (inviter uid, room id). */
    val links: MutableMap<String, Pair<Long, Long>> = ConcurrentHashMap()

    /** The inviter brought in a user: one of the inviter's packages goes to them. */
    fun invite(inviterUid: Long, invitee: Invitee) {
        invitees.getOrPut(inviterUid) { mutableListOf() }.add(invitee)
        packages.computeIfPresent(inviterUid) { _, left -> maxOf(left - 1, 0) }
    }

    fun register() {
        // invite/big_support/config: -> { giftList, validDays, integral, packageInfo, availablePackageCount }
        handle("invite/big_support/config") { call ->
            val uid = call.session!!.uid
            val left = packages[uid]
            val rewarded = invitees[uid].orEmpty().count { it.rewarded }
            ok(mapOf(
                "giftList" to rewards,
                "validDays" to 7,
                "integral" to rewarded * rewards.sumOf { (it["rewardNum"] as Int) },
                "packageInfo" to (if (left == null) null else rewards),
                "availablePackageCount" to (left ?: 0)
            ))
        }
        // invite/big_support/records: -> [ { uid, name, avatar, time, rewarded } ]
        handle("invite/big_support/records") { call ->
            ok(invitees[call.session!!.uid].orEmpty().map {
                mapOf("uid" to it.uid, "name" to it.name, "avatar" to it.avatar, "time" to it.time, "rewarded" to it.rewarded)
            })
        }
        // invite/big_support/share_link: { uid, roomId, title, desc, imageUrl } -> { shareUrl }
        handle("invite/big_support/share_link") { call ->
            val uid = call.session!!.uid
            val roomId = call.long("roomId") ?: 0L
            if ((packages[uid] ?: 0) <= 0) return@handle fail(1002, "no invite package left")
            if (roomId <= 0L) return@handle fail(1003, "no room")
            val link = "https://invite.example/b/${uid}_${roomId}_${links.size + 1}"
            links[link] = uid to roomId
            ok(mapOf("shareUrl" to link))
        }
        // invite/big_support/take_reward: the caller, an invitee, takes its reward: rewarded in its inviter's records
        handle("invite/big_support/take_reward") { call ->
            val pending = invitees.values.flatten().filter { it.uid == call.session!!.uid && !it.rewarded }
            if (pending.isEmpty()) return@handle fail(1001, "no reward to take")
            pending.forEach { it.rewarded = true }
            ok(null)
        }
    }
}
