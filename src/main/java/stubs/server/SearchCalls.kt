// Search calls of the server stand-in (see LocalServer): adding a user as a supporter ("partner") of one's room. The
// names are the uris of service.SearchHttpService; the refusals carry the program's ServerCode values.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object SearchCalls {

    // ServerCode of the program: INVITE_YOURSELF, INVITE_REPEAT
    private const val INVITE_YOURSELF = 533
    private const val INVITE_REPEAT = 536

    /** uid of a room owner -> the users added as supporters of the room. */
    val roomSupporters = ConcurrentHashMap<Long, MutableSet<Long>>()

    fun register() {
        // ROOM_SUPPORT_ADD_PARTNER: uid -> nothing; the user must exist, not be the caller and not be added yet
        handle("ROOM_SUPPORT_ADD_PARTNER") { call ->
            val owner = call.session!!.uid
            val uid = call.long("uid") ?: 0L
            val added = roomSupporters.getOrPut(owner) { ConcurrentHashMap.newKeySet() }
            when {
                uid == owner -> fail(INVITE_YOURSELF, "can not invite yourself")
                LocalServer.state.accounts[uid] == null -> fail(400, "no such user")
                !added.add(uid) -> fail(INVITE_REPEAT, "already invited")
                else -> ok()
            }
        }
    }
}
