// Room attribute calls of the server stand-in (see LocalServer): the owner changes his room's name, notice, cover,
// password and welcome message; the room's configs (GlobalConfigType codes) answer its welcome message. Each change is
// pushed to the users in the room as ROOM_INFO_NOTIFY (only the changed fields, RoomInfoNotify's names). The names
// are the paths of service.RoomHttpService and the uri of operationhttp.OperationHttpService.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object RoomAttrCalls {

    // ServerCode of the program: NO_PERMISSION, INVALID_ROOM_ID
    private const val CODE_NO_PERMISSION = 502
    private const val CODE_INVALID_ROOM_ID = 511

    /** GlobalConfigType.GLOBAL_ROOM_WELCOME_MSG */
    private const val CONFIG_ROOM_WELCOME_MSG = 28

    /** How many admins a room may have (its info's maxAdminNum). */
    const val MAX_ADMINS = 5

    /** roomId -> the room's password (none when absent). */
    val passwords = ConcurrentHashMap<Long, String>()

    /** roomId -> the room's welcome message (none when absent). */
    val welcomeMsgs = ConcurrentHashMap<Long, String>()

    fun hasPassword(roomId: Long): Boolean = !passwords[roomId].isNullOrEmpty()

    fun register() {
        val state = LocalServer.state

        // room/update: roomId, name, notice, cover, password (only the fields given; "" password unlocks)
        handle("room/update") { call ->
            val roomId = call.long("roomId") ?: 0L
            val room = state.rooms[roomId] ?: return@handle fail(CODE_INVALID_ROOM_ID, "no such room")
            if (room.ownerUid != call.session!!.uid) return@handle fail(CODE_NO_PERMISSION, "no permission")
            val changed = HashMap<String, Any>()
            changed["roomId"] = roomId
            call.str("name")?.let { room.name = it; changed["roomName"] = it }
            call.str("notice")?.let { room.notice = it; changed["roomNotice"] = it }
            call.str("cover")?.let { room.cover = it; changed["roomCoverUrl"] = it }
            call.str("password")?.let { if (it.isEmpty()) passwords.remove(roomId) else passwords[roomId] = it; changed["password"] = it }
            RoomCalls.membersOf(roomId).forEach { LocalServer.push(it, "ROOM_INFO_NOTIFY", changed) }
            ok()
        }

        // room/welcome_msg: roomId, content { welcomeMsg } (the owner only)
        handle("room/welcome_msg") { call ->
            val roomId = call.long("roomId") ?: 0L
            val room = state.rooms[roomId] ?: return@handle fail(CODE_INVALID_ROOM_ID, "no such room")
            if (room.ownerUid != call.session!!.uid) return@handle fail(CODE_NO_PERMISSION, "no permission")
            val msg = call.body.getAsJsonObject("content")?.get("welcomeMsg")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            if (msg.isEmpty()) welcomeMsgs.remove(roomId) else welcomeMsgs[roomId] = msg
            ok()
        }

        // OPERATION_GET_GLOBAL_ROOM_CONFIG: roomId, types -> { configs: { type: [entry] } }: the room's welcome message
        // under its type, the server's global configs (ConfigCalls) under the others; a type with no entry is left out
        handle("OPERATION_GET_GLOBAL_ROOM_CONFIG") { call ->
            val roomId = call.long("roomId") ?: 0L
            val types = call.body.get("types")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt }.orEmpty()
            ok(mapOf("configs" to types.mapNotNull { type ->
                (if (type == CONFIG_ROOM_WELCOME_MSG) welcomeMsgs[roomId]?.let { listOf(it) } else ConfigCalls.globalConfigs[type])?.let { type to it }
            }.toMap()))
        }
    }
}
