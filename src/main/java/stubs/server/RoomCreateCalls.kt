// Room creation of the server stand-in (see LocalServer): room/create makes the caller's one room; a caller who has
// a room already gets ROOM_ALREADY_CREATE with that room's info as data. The room then shows in the home's lists
// (HomeCalls).
package stubs.server

import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object RoomCreateCalls {

    /** ServerCode.ROOM_ALREADY_CREATE of the program. */
    const val CODE_ROOM_ALREADY_CREATE = 505

    fun register() {
        val state = LocalServer.state

        // room/create: name, picurl -> the new room's info (WPRoomInfo's wire names)
        handle("room/create") { call ->
            val uid = call.session!!.uid
            val name = call.str("name")?.trim().orEmpty()
            val cover = call.str("picurl").orEmpty()
            if (name.isEmpty() || cover.isEmpty()) return@handle fail(LocalServer.CODE_INVALID_PARAM, "name and cover needed")
            synchronized(state) {
                val own = state.roomOwnedBy(uid)
                if (own != null) {
                    LocalServer.Reply(CODE_ROOM_ALREADY_CREATE, "room already created", HomeCalls.roomInfo(own))
                } else {
                    val room = state.newRoom(uid)
                    room.name = name
                    room.cover = cover
                    room.country = state.accounts[uid]?.country.orEmpty()
                    ok(HomeCalls.roomInfo(room))
                }
            }
        }
    }
}
