// Home calls of the server stand-in (see LocalServer): the room lists of the home, read from the rooms that the
// room calls made. Field names are the wire names of the program's WPRoomInfo; list types are its RoomListType
// (0 popular, 1 followed).
package stubs.server

import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object HomeCalls {

    private const val LIST_POPULAR = 0
    private const val LIST_FOLLOW = 1

    fun register() {
        val state = LocalServer.state

        // room/list: listType, page (from 0), size, countryCode -> { page: next page, cursor, rooms }
        handle("room/list") { call ->
            val uid = call.session!!.uid
            val page = call.int("page") ?: 0
            val size = (call.int("size") ?: 20).coerceAtLeast(1)
            val country = call.str("countryCode").orEmpty()
            val rooms = when (call.int("listType") ?: LIST_POPULAR) {
                LIST_FOLLOW -> state.rooms.values.filter { it.ownerUid in state.follows[uid].orEmpty() }
                else -> state.rooms.values.filter { country.isEmpty() || it.country.isEmpty() || it.country == country }
            }.sortedWith(compareByDescending<ServerState.Room> { it.memberCount }.thenByDescending { it.createTs })
            val slice = rooms.drop(page * size).take(size)
            ok(mapOf("page" to page + 1, "cursor" to "", "rooms" to slice.map { roomInfo(it) }))
        }

        // room/family_list: the rooms of one family
        handle("room/family_list") { call ->
            val familyId = call.long("familyId") ?: 0L
            ok(mapOf("rooms" to state.rooms.values.filter { it.familyId == familyId }.map { roomInfo(it) }))
        }
    }

    fun roomInfo(room: ServerState.Room): Map<String, Any?> {
        val owner = LocalServer.state.accounts[room.ownerUid]
        return mapOf(
            "roomId" to room.roomId,
            "owner" to room.ownerUid,
            "name" to room.name,
            "picurl" to room.cover,
            "notice" to room.notice,
            "gameMode" to room.gameMode,
            "adminList" to RoomCalls.adminsOf(room.roomId),
            "persons" to room.memberCount,
            "ownerName" to owner?.name,
            "ownerGender" to owner?.gender,
            "ownerFlag" to owner?.country,
            "setPassword" to RoomAttrCalls.hasPassword(room.roomId),
            "maxAdminNum" to RoomAttrCalls.MAX_ADMINS,
            // a room made within the last day counts as new
            "isNew" to (System.currentTimeMillis() - room.createTs < 24 * 60 * 60 * 1000L)
        )
    }
}
