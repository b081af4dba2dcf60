// Photo-like calls of the server stand-in (see LocalServer): users like (or stop liking) another user's profile photo,
// and each user pages through the users who liked theirs, newest first. The names are the uris of api.DecorRepository.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object PhotoLikeCalls {

    /** uid -> the uids of the users who like the user's photo, oldest first. */
    val likers = ConcurrentHashMap<Long, CopyOnWriteArrayList<Long>>()

    fun like(liker: Long, uid: Long) {
        val list = likers.getOrPut(uid) { CopyOnWriteArrayList() }
        list.remove(liker)
        list.add(liker)
    }

    fun register() {
        // status 1: like, 0: stop liking
        handle("USER_LIKE_PHOTO") { call ->
            val me = call.session!!.uid
            val uid = call.long("uid") ?: 0L
            if (call.int("status") == 1) like(me, uid) else likers[uid]?.remove(me)
            ok()
        }

        // page (from 1) of pageSize likers of the caller's photo
        handle("USER_LIKE_PHOTO_LIST") { call ->
            val page = (call.long("page") ?: 1L).coerceAtLeast(1L).toInt()
            val size = (call.long("pageSize") ?: 20L).toInt()
            val all = likers[call.session!!.uid].orEmpty().reversed()
            ok(mapOf("list" to all.drop((page - 1) * size).take(size).map { mapOf("uid" to it) }))
        }
    }
}
