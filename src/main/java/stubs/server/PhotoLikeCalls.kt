// Photo-like calls of the server stand-in (see LocalServer): users like (or stop liking) another user's profile photo,
// each user pages through the users who liked theirs, newest first (uid, name, avatar url; reading the list sees the
// new likes), and a user's like info says whether the caller likes it, its likes and the new likes the user has not
// seen. The names are the uris of api.DecorRepository.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object PhotoLikeCalls {

    /** uid -> the uids of the users who like the user's photo, oldest first. */
    val likers = ConcurrentHashMap<Long, CopyOnWriteArrayList<Long>>()

    /** uid -> the uids of the likers the user has not seen in the list yet. */
    val unseen = ConcurrentHashMap<Long, MutableSet<Long>>()

    fun like(liker: Long, uid: Long) {
        val list = likers.getOrPut(uid) { CopyOnWriteArrayList() }
        list.remove(liker)
        list.add(liker)
        unseen.getOrPut(uid) { ConcurrentHashMap.newKeySet() }.add(liker)
    }

    fun register() {
        // status 1: like, 0: stop liking
        handle("USER_LIKE_PHOTO") { call ->
            val me = call.session!!.uid
            val uid = call.long("uid") ?: 0L
            if (call.int("status") == 1) like(me, uid) else { likers[uid]?.remove(me); unseen[uid]?.remove(me) }
            ok()
        }

        // page (from 1) of pageSize likers of the caller's photo
        handle("USER_LIKE_PHOTO_LIST") { call ->
            val page = (call.long("page") ?: 1L).coerceAtLeast(1L).toInt()
            val size = (call.long("pageSize") ?: 20L).toInt()
            val me = call.session!!.uid
            val all = likers[me].orEmpty().reversed()
            unseen.remove(me)
            ok(mapOf("list" to all.drop((page - 1) * size).take(size).map {
                val liker = LocalServer.state.accounts[it]
                mapOf("uid" to it, "name" to liker?.name.orEmpty(), "url" to liker?.url.orEmpty())
            }))
        }

        // uid: whether the caller likes the user's photo, how many like it and how many the user has not seen
        handle("USER_LIKE_YOU_INFO") { call ->
            val uid = call.long("uid") ?: call.session!!.uid
            val list = likers[uid].orEmpty()
            ok(mapOf("liked" to (call.session!!.uid in list), "likeNum" to list.size, "unreadNum" to unseen[uid].orEmpty().size))
        }
    }
}
