// Follow calls of the server stand-in (see LocalServer): following and unfollowing (kept in ServerState.follows),
// each user's follow and fans lists and counts, new fans not yet seen, recommendations and the blacklist. The names
// are the paths of service.FollowHttpService.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object FollowCalls {

    // ServerCode of the program: FOLLOW_BE_BLACK; FollowOpType codes
    private const val FOLLOW_BE_BLACK = 539
    private const val INVALID_UID = 525
    private const val OP_FOLLOW = 1

    /** "a:b" -> when a began to follow b. */
    private val followTimes = ConcurrentHashMap<String, Long>()

    /** uid -> fans the user has not seen in the fans list yet. */
    private val newFans = ConcurrentHashMap<Long, MutableSet<Long>>()

    /** uid -> uids the user has put on the blacklist. */
    val blacklists = ConcurrentHashMap<Long, MutableSet<Long>>()

    private fun followsOf(uid: Long): MutableSet<Long> = LocalServer.state.follows.getOrPut(uid) { ConcurrentHashMap.newKeySet() }

    private fun blacklistOf(uid: Long): MutableSet<Long> = blacklists.getOrPut(uid) { ConcurrentHashMap.newKeySet() }

    private fun fansOf(uid: Long): List<Long> = LocalServer.state.follows.filterValues { uid in it }.keys.toList()

    private fun counts(uid: Long) = mapOf("followerNum" to followsOf(uid).size, "followedNum" to fansOf(uid).size)

    /** [fan] follows [uid] from now on; to [uid] the fan is new until [uid] next reads the fans list. */
    fun follow(fan: Long, uid: Long) {
        if (followsOf(fan).add(uid)) {
            followTimes["$fan:$uid"] = System.currentTimeMillis()
            newFans.getOrPut(uid) { ConcurrentHashMap.newKeySet() }.add(fan)
        }
    }

    fun register() {
        val state = LocalServer.state

        handle("follow/operate") { call ->
            val me = call.session!!.uid
            val uid = call.long("uid") ?: 0L
            if (uid == me || state.accounts[uid] == null) return@handle fail(INVALID_UID, "no such user")
            if (call.int("followType") == OP_FOLLOW) {
                if (me in blacklistOf(uid)) return@handle fail(FOLLOW_BE_BLACK, "blacklisted by the user")
                follow(me, uid)
            } else {
                followsOf(me).remove(uid)
                followTimes.remove("$me:$uid")
                newFans[uid]?.remove(me)
            }
            ok()
        }

        handle("follow/status") { call ->
            val me = call.session!!.uid
            val uid = call.long("uid") ?: 0L
            ok(mapOf("followed" to (uid in followsOf(me)), "toBeFollowed" to (me in followsOf(uid)), "specialFollowed" to false))
        }

        handle("follow/user_info") { call -> ok(counts(call.long("uid") ?: 0L)) }
        handle("follow/my_info") { call -> ok(counts(call.session!!.uid)) }

        handle("follow/list") { call ->
            val me = call.session!!.uid
            ok(followsOf(me).mapNotNull { uid -> state.accounts[uid] }
                .map { mapOf("ts" to (followTimes["$me:${it.uid}"] ?: 0L), "name" to it.name, "uid" to it.uid.toString(), "url" to it.url, "special" to false) }
                .sortedByDescending { it["ts"] as Long })
        }

        // Fans, newest first; the ones not seen before are marked new once, then count as seen.
        handle("follow/fans") { call ->
            val me = call.session!!.uid
            val unseen = newFans.remove(me).orEmpty()
            ok(fansOf(me).mapNotNull { uid -> state.accounts[uid] }
                .map {
                    mapOf("ts" to (followTimes["${it.uid}:$me"] ?: 0L), "isNew" to (if (it.uid in unseen) 1 else 0), "name" to it.name,
                        "uid" to it.uid.toString(), "sid" to it.sid, "url" to it.url)
                }
                .sortedByDescending { it["ts"] as Long })
        }

        handle("follow/new_fans_status") { call -> ok(newFans[call.session!!.uid].orEmpty().isNotEmpty()) }

        // Users the caller does not follow yet, of the asked gender (0: any).
        handle("follow/recommend") { call ->
            val me = call.session!!.uid
            val gender = call.int("gender") ?: 0
            ok(state.accounts.values.filter { it.uid != me && it.uid !in followsOf(me) && (gender == 0 || it.gender == gender) }
                .map { mapOf("uid" to it.uid, "userInfo" to it) })
        }

        handle("blacklist/add") { call ->
            val me = call.session!!.uid
            val uid = call.long("uid") ?: 0L
            if (uid == me || state.accounts[uid] == null) return@handle fail(INVALID_UID, "no such user")
            blacklistOf(me).add(uid)
            // A blacklisted user no longer follows the one who blacklisted them.
            followsOf(uid).remove(me)
            ok()
        }

        handle("blacklist/delete") { call ->
            blacklistOf(call.session!!.uid).remove(call.long("uid") ?: 0L)
            ok()
        }

        handle("blacklist/list") { call ->
            ok(blacklistOf(call.session!!.uid).mapNotNull { state.accounts[it] }.map { mapOf("uid" to it.uid, "name" to it.name, "url" to it.url) })
        }

        handle("blacklist/check") { call -> ok((call.long("uid") ?: 0L) in blacklistOf(call.session!!.uid)) }
    }
}
