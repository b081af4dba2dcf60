// Party calls of the server stand-in (see LocalServer): the party activity running in each owner's room
// (partyactivity.PartyRoomActivityHttpService's path). An activity runs in a room from start() until end().
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object PartyCalls {

    /** room owner uid -> the activity running in the owner's room (PartyActivityStatusInfo's fields). */
    private val running = ConcurrentHashMap<Long, Map<String, Any?>>()

    fun start(ownerUid: Long, activity: Map<String, Any?>) {
        running[ownerUid] = activity
    }

    fun end(ownerUid: Long) {
        running.remove(ownerUid)
    }

    fun register() {
        handle("party/room_activity_status") { call ->
            ok(running[call.long("ownerUid") ?: 0L])
        }
    }
}
