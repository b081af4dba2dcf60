// Room calls of the server stand-in (see LocalServer): entering and leaving a room, its infos, its members and its
// mic seats, kept per room while the stand-in runs. Field names are the wire names of the program's data classes
// (JoinRoomRes, RoomMemberOnlineInfo, WPRoomInfo, MicSeatsInfo, MicSeatInfo); codes are its ServerCode values.
// Each change of a room's members or seats is pushed to the users in it (ROOM_ONLINE_NOTIFY, MIC_PUSH,
// USER_KICK_NOTIFY); a user's entry too, the entering user included (AUDIENCE_ENTER_ROOM_NOTIFY).
package stubs.server

import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok
import java.util.concurrent.ConcurrentHashMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

object RoomCalls {

    /** ServerCode of the program. */
    private const val CODE_NOT_IN_ROOM = 508
    private const val CODE_USER_NO_ROOM = 510
    private const val CODE_INVALID_ROOM_ID = 511
    private const val CODE_NO_PERMISSION = 502
    private const val CODE_CHAT_MUTE = 513
    // ServerCode ROOM_JOIN_NEED_PASSWORD, ROOM_PASSWORD_VERIFY_FAILED
    private const val CODE_NEED_PASSWORD = 707
    private const val CODE_WRONG_PASSWORD = 702

    /** MicOperate codes of the program. */
    private const val MIC_ON = 0L
    private const val MIC_OFF = 1L
    private const val MIC_LOCK = 2L
    private const val MIC_UN_LOCK = 3L
    private const val MIC_MUTE = 4L
    private const val MIC_UN_MUTE = 5L
    private const val MIC_INVITE = 8L
    private const val MIC_ACCEPT_INVITE = 9L
    private const val MIC_REJECT_INVITE = 10L

    /** SeatInviteNotifyType of the program. */
    private const val INVITE_NOTIFY = 1

    /** MicSeatStatus codes of the program. */
    private const val SEAT_NORMAL = 0
    private const val SEAT_MUTE = 1
    private const val SEAT_LOCK = 2

    /** ChatOperate codes of the program. */
    private const val CHAT_OPEN = 0
    private const val CHAT_CLOSE = 1
    private const val CHAT_MUTE = 2
    private const val CHAT_UN_MUTE = 3
    private const val CHAT_STATE = 4
    private const val CHAT_MIC_AND_ADMIN = 5

    /** Rooms in one answer of room/list_by_cursor. */
    private const val CURSOR_PAGE_SIZE = 20

    /** Seats 1..8 beside the owner's seat 0; the twelve-seat layout adds 10..13 (9 is the program's super mic). */
    private const val SEAT_COUNT = 8
    private val SEATS_12_EXTRA = 10..13

    /** RoomMicMode layout ids of the program. */
    private const val LAYOUT_12 = 3
    private const val LAYOUT_8 = 4

    private class Seat(var uid: Long = 0L, var status: Int = SEAT_NORMAL, var ts: Long = 0L) {
        fun clear() {
            uid = 0L
            ts = 0L
        }
    }

    /** The live state of one room: who is in it (in order of entering), its seats and their versions. */
    private class Live {
        val members = LinkedHashSet<Long>()
        val seats = HashMap<Int, Seat>().apply { for (i in 0..SEAT_COUNT) put(i, Seat()) }
        val admins = LinkedHashSet<Long>()
        /** uid -> the seat the user was invited to and has not answered yet. */
        val invites = HashMap<Long, Int>()
        val micStatus = HashMap<Long, Int>()
        var chatOp = CHAT_OPEN
        val chatMuted = HashSet<Long>()
        var onlineVersion = 0L
        var seatsVersion = 1L
        var layout = LAYOUT_8

        /** Takes the user off every seat they hold. */
        fun unseat(uid: Long) = seats.values.filter { it.uid == uid }.forEach { it.clear() }
    }

    private val live = ConcurrentHashMap<Long, Live>()

    /** The id of each entry pushed (TransferRecord.id). */
    private val entrySeq = AtomicLong()

    fun register() {
        val state = LocalServer.state

        // ROOM_JOIN: roomId, from, flag, breakInvisible, password -> JoinRoomRes. A locked room (RoomAttrCalls) lets in
        // its owner, a user already in it and one who gives its password (ServerCode 707 none given, 702 wrong).
        handle("ROOM_JOIN") { call ->
            val uid = call.session!!.uid
            val room = state.rooms[call.long("roomId") ?: 0L] ?: return@handle fail(CODE_INVALID_ROOM_ID, "no such room")
            val l = liveOf(room.roomId)
            val password = RoomAttrCalls.passwords[room.roomId]
            if (!password.isNullOrEmpty() && uid != room.ownerUid && uid !in synchronized(l) { l.members.toSet() }) {
                val given = call.str("password")
                if (given.isNullOrEmpty()) return@handle fail(CODE_NEED_PASSWORD, "room needs password")
                if (given != password) return@handle fail(CODE_WRONG_PASSWORD, "wrong room password")
            }
            // a user is in one room at a time (one room's lock at a time, so two joins can't wait on each other)
            live.forEach { (roomId, other) -> if (roomId != room.roomId) synchronized(other) { if (other.members.remove(uid)) onlineChanged(roomId, other) } }
            synchronized(l) {
                val entered = l.members.add(uid)
                onlineChanged(room.roomId, l)
                if (entered) enterPushed(room.roomId, uid, l)
                ok(
                    mapOf(
                        "roomId" to room.roomId,
                        "uid" to uid,
                        "token" to UUID.randomUUID().toString(),
                        "onlineInfo" to onlineInfo(room, l),
                        "passwordTryCount" to 0,
                        "reason" to null,
                        "expire" to 0L,
                        "rtcType" to 0,
                        "invisibleJoin" to false,
                        "micModeInfo" to emptyMap<String, Any>(),
                        "roomMicInfo" to seatsInfo(room.roomId, l),
                        "micUserInfo" to null,
                        "micMode" to room.gameMode,
                        "status" to 0
                    )
                )
            }
        }

        // ROOM_LEAVE: roomId
        handle("ROOM_LEAVE") { call ->
            val uid = call.session!!.uid
            val roomId = call.long("roomId") ?: 0L
            val l = live[roomId] ?: return@handle fail(CODE_NOT_IN_ROOM, "not in room")
            synchronized(l) {
                if (!l.members.remove(uid)) return@handle fail(CODE_NOT_IN_ROOM, "not in room")
                l.unseat(uid)
                onlineChanged(roomId, l)
                seatsChanged(roomId, l)
            }
            ok()
        }

        // room/rtc_token: channel, rtcType -> { token }
        handle("room/rtc_token") { call ->
            if (call.str("channel").isNullOrEmpty()) return@handle fail(LocalServer.CODE_INVALID_PARAM, "no channel")
            ok(mapOf("token" to UUID.randomUUID().toString()))
        }

        // room/info: roomIds -> { infos }
        handle("room/info") { call ->
            val ids = call.body.getAsJsonArray("roomIds")?.map { it.asLong }.orEmpty()
            ok(mapOf("infos" to ids.mapNotNull { state.rooms[it] }.map { HomeCalls.roomInfo(it) }))
        }

        // room/my_room -> { roomInfo } of the caller's own room, or USER_NO_ROOM
        handle("room/my_room") { call ->
            val uid = call.session!!.uid
            val own = state.roomOwnedBy(uid) ?: return@handle fail(CODE_USER_NO_ROOM, "user has no room")
            ok(mapOf("roomInfo" to HomeCalls.roomInfo(own)))
        }

        // room/user_room: uid -> that user's room info, or USER_NO_ROOM
        handle("room/user_room") { call ->
            val uid = call.long("uid") ?: 0L
            val own = state.roomOwnedBy(uid) ?: return@handle fail(CODE_USER_NO_ROOM, "user has no room")
            ok(HomeCalls.roomInfo(own))
        }

        // room/members, room/rank_board_members: roomId -> { memberUids } (in order of entering)
        for (name in listOf("room/members", "room/rank_board_members")) {
            handle(name) { call -> ok(mapOf("memberUids" to membersOf(call.long("roomId") ?: 0L))) }
        }

        // room/member_action: uid; room/member_state: uid -> the room the user is in (0 if none)
        handle("room/member_action") { call -> ok(mapOf("uid" to (call.long("uid") ?: 0L))) }
        handle("room/member_state") { call ->
            val uid = call.long("uid") ?: 0L
            ok(mapOf("uid" to uid, "roomId" to (live.entries.firstOrNull { synchronized(it.value) { uid in it.value.members } }?.key ?: 0L)))
        }

        // room/list_ids: listType, page, size -> { roomIds } of the rooms with the most members first
        handle("room/list_ids") { call ->
            val page = call.long("page")?.toInt() ?: 0
            val size = (call.long("size")?.toInt() ?: 20).coerceAtLeast(1)
            val ids = state.rooms.values.sortedByDescending { membersOf(it.roomId).size }.map { it.roomId }
            ok(mapOf("roomIds" to ids.drop(page * size).take(size)))
        }

        // room/list_by_cursor: cursor (how many rooms were sent already, "" at the start), next -> { rooms } that follow,
        // the most members first, and the cursor to go on from ("" once every room is sent)
        handle("room/list_by_cursor") { call ->
            val from = call.str("cursor")?.toIntOrNull() ?: 0
            val rooms = state.rooms.values.sortedByDescending { membersOf(it.roomId).size }
            val slice = rooms.drop(from).take(CURSOR_PAGE_SIZE)
            val end = from + slice.size
            ok(mapOf("page" to 0, "cursor" to (if (end < rooms.size) end.toString() else ""), "rooms" to slice.map { HomeCalls.roomInfo(it) }))
        }

        // room/chat_operate: roomId, manageOp (ChatOperate: 0 open, 1 close, 2/3 mute/unmute uid, 4 state, 5 mic users
        // and admins only) -> { op: the room's chat state, micUserAdminEnabled }; changes by the owner only
        handle("room/chat_operate") { call ->
            val roomId = call.long("roomId") ?: 0L
            val room = state.rooms[roomId] ?: return@handle fail(CODE_INVALID_ROOM_ID, "no such room")
            val op = call.long("manageOp")?.toInt() ?: CHAT_STATE
            val l = liveOf(roomId)
            synchronized(l) {
                if (op != CHAT_STATE && room.ownerUid != call.session!!.uid) return@handle fail(CODE_NO_PERMISSION, "no permission")
                when (op) {
                    CHAT_OPEN, CHAT_CLOSE, CHAT_MIC_AND_ADMIN -> l.chatOp = op
                    CHAT_MUTE -> l.chatMuted.add(call.long("uid") ?: 0L)
                    CHAT_UN_MUTE -> l.chatMuted.remove(call.long("uid") ?: 0L)
                }
                ok(mapOf("op" to l.chatOp, "micUserAdminEnabled" to (l.chatOp == CHAT_MIC_AND_ADMIN)))
            }
        }

        // ROOM_SEND_MESSAGE: type, price, uid, content (the content's JSON) -> pushed to everyone in the caller's room
        // as TEXT_BROADCAST (type, sendUid, roomId, price, content); refused while the chat is closed to the caller
        // (closed, the caller muted, or open to mic users and admins only) unless the caller owns the room
        handle("ROOM_SEND_MESSAGE") { call ->
            val uid = call.session!!.uid
            val entry = live.entries.firstOrNull { (_, r) -> synchronized(r) { uid in r.members } }
                ?: return@handle fail(CODE_NOT_IN_ROOM, "not in room")
            val roomId = entry.key
            val l = entry.value
            synchronized(l) {
                val owner = state.rooms[roomId]?.ownerUid == uid
                val micOrAdmin = uid in l.admins || l.seats.values.any { it.uid == uid }
                val closed = l.chatOp == CHAT_CLOSE || uid in l.chatMuted || (l.chatOp == CHAT_MIC_AND_ADMIN && !micOrAdmin)
                if (closed && !owner) return@handle fail(CODE_CHAT_MUTE, "chat closed")
                broadcastChat(roomId, uid, call.str("type") ?: "text", call.str("content") ?: "{}", call.long("price") ?: 0L)
            }
            ok()
        }

        // room/chat_image_check: picUrl -> passes any uploaded image (an empty url is refused)
        handle("room/chat_image_check") { call ->
            if (call.str("picUrl").isNullOrEmpty()) fail(LocalServer.CODE_INVALID_PARAM, "no image") else ok()
        }

        // room/mic_status: roomId, status (1 open, 0 muted): the caller's mic in the room
        handle("room/mic_status") { call ->
            val roomId = call.long("roomId") ?: 0L
            val l = live[roomId] ?: return@handle fail(CODE_INVALID_ROOM_ID, "no such room")
            val uid = call.session!!.uid
            synchronized(l) {
                if (uid !in l.members) return@handle fail(CODE_NOT_IN_ROOM, "not in room")
                val status = (call.long("status") ?: 0L).toInt()
                val before = l.micStatus.put(uid, status)
                // the seat of a user on the mic shows his own mute to the room
                if (before != status && l.seats.values.any { it.uid == uid }) seatsChanged(roomId, l)
            }
            ok()
        }

        // room/admin: roomId, uid, add (the owner only): makes the user an admin of the room or takes it back; the room's
        // admins go to the users in it as ROOM_INFO_NOTIFY (roomId, adminList)
        handle("room/admin") { call ->
            val caller = call.session!!.uid
            val roomId = call.long("roomId") ?: 0L
            val target = call.long("uid") ?: 0L
            val room = state.rooms[roomId] ?: return@handle fail(CODE_INVALID_ROOM_ID, "no such room")
            if (room.ownerUid != caller || target == caller) return@handle fail(CODE_NO_PERMISSION, "no permission")
            val l = liveOf(roomId)
            synchronized(l) {
                if (call.str("add") == "true") l.admins.add(target) else l.admins.remove(target)
                val notify = mapOf("roomId" to roomId, "adminList" to l.admins.toList())
                l.members.forEach { LocalServer.push(it, "ROOM_INFO_NOTIFY", notify) }
            }
            ok()
        }

        // room/kick_out: roomId, uid (the owner only)
        handle("room/kick_out") { call ->
            val caller = call.session!!.uid
            val roomId = call.long("roomId") ?: 0L
            val target = call.long("uid") ?: 0L
            val room = state.rooms[roomId] ?: return@handle fail(CODE_INVALID_ROOM_ID, "no such room")
            if (room.ownerUid != caller || target == caller) return@handle fail(CODE_NO_PERMISSION, "no permission")
            val l = liveOf(roomId)
            synchronized(l) {
                if (!l.members.remove(target)) return@handle fail(CODE_NOT_IN_ROOM, "not in room")
                l.unseat(target)
                LocalServer.push(target, "USER_KICK_NOTIFY", mapOf("roomId" to roomId, "content" to "kicked out by the owner"))
                onlineChanged(roomId, l)
                seatsChanged(roomId, l)
            }
            ok()
        }

        // room/mic_mode: roomId, micMode (a layout id: 3 twelve seats, 4 eight seats; the owner or an admin): the room's
        // seats become that many, the users on seats that go are taken off
        handle("room/mic_mode") { call ->
            val caller = call.session!!.uid
            val roomId = call.long("roomId") ?: 0L
            val room = state.rooms[roomId] ?: return@handle fail(CODE_INVALID_ROOM_ID, "no such room")
            val layout = call.int("micMode") ?: 0
            if (layout != LAYOUT_8 && layout != LAYOUT_12) return@handle fail(LocalServer.CODE_INVALID_PARAM, "unknown layout")
            val l = liveOf(roomId)
            synchronized(l) {
                if (room.ownerUid != caller && caller !in l.admins) return@handle fail(CODE_NO_PERMISSION, "no permission")
                l.layout = layout
                if (layout == LAYOUT_12) {
                    for (i in SEATS_12_EXTRA) l.seats.getOrPut(i) { Seat() }
                } else {
                    l.seats.keys.removeAll { it in SEATS_12_EXTRA }
                }
                seatsChanged(roomId, l)
            }
            ok()
        }

        // ROOM_MIC_SEATS: roomId -> { micInfo, micUserInfo } (MicSeatsInfoRes)
        handle("ROOM_MIC_SEATS") { call ->
            val roomId = call.long("roomId") ?: 0L
            state.rooms[roomId] ?: return@handle fail(CODE_INVALID_ROOM_ID, "no such room")
            val l = liveOf(roomId)
            synchronized(l) { ok(mapOf("micInfo" to seatsInfo(roomId, l), "micUserInfo" to null)) }
        }

        // ROOM_MIC_OPERATE: roomId, op (MicOperate), micIndex, uid
        handle("ROOM_MIC_OPERATE") { call ->
            val caller = call.session!!.uid
            val roomId = call.long("roomId") ?: 0L
            val room = state.rooms[roomId] ?: return@handle fail(CODE_INVALID_ROOM_ID, "no such room")
            val l = liveOf(roomId)
            val index = call.int("micIndex") ?: -1
            val uid = call.long("uid") ?: caller
            synchronized(l) {
                if (caller !in l.members) return@handle fail(CODE_NOT_IN_ROOM, "not in room")
                val seat = l.seats[index] ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "no such seat")
                val owner = room.ownerUid == caller
                val manager = owner || caller in l.admins
                when (call.long("op")) {
                    MIC_ON -> {
                        if (index == 0 && uid != room.ownerUid) return@handle fail(CODE_NO_PERMISSION, "owner seat")
                        if (seat.status == SEAT_LOCK || (seat.uid != 0L && seat.uid != uid)) return@handle fail(CODE_NO_PERMISSION, "seat taken")
                        if (uid != caller && !owner) return@handle fail(CODE_NO_PERMISSION, "no permission")
                        l.unseat(uid)
                        seat.uid = uid
                        seat.ts = System.currentTimeMillis()
                    }
                    MIC_OFF -> {
                        if (seat.uid == 0L || (seat.uid != caller && !owner)) return@handle fail(CODE_NO_PERMISSION, "no permission")
                        seat.clear()
                    }
                    MIC_LOCK, MIC_UN_LOCK, MIC_MUTE, MIC_UN_MUTE -> {
                        if (!manager) return@handle fail(CODE_NO_PERMISSION, "no permission")
                        seat.status = when (call.long("op")) {
                            MIC_LOCK -> SEAT_LOCK.also { seat.clear() }
                            MIC_MUTE -> SEAT_MUTE
                            else -> SEAT_NORMAL
                        }
                    }
                    MIC_INVITE -> {
                        // the owner or an admin invites a member of the room to a free seat; the invitee is told
                        if (!manager) return@handle fail(CODE_NO_PERMISSION, "no permission")
                        if (uid !in l.members) return@handle fail(CODE_NOT_IN_ROOM, "not in room")
                        if (index == 0 || seat.status == SEAT_LOCK || seat.uid != 0L) return@handle fail(CODE_NO_PERMISSION, "seat taken")
                        l.invites[uid] = index
                        LocalServer.push(
                            uid, "USER_MIC_INVITED_NOTIFY", mapOf(
                                "roomId" to roomId, "upMicRightNow" to false, "invitedUid" to uid, "invitedUids" to listOf(uid),
                                "micSeat" to index, "notifyType" to INVITE_NOTIFY, "inviter" to caller, "roomMicMode" to 0
                            )
                        )
                        return@handle ok()
                    }
                    MIC_ACCEPT_INVITE -> {
                        // the invitee takes the seat he was invited to, while it is still free
                        if (uid != caller || l.invites[caller] != index) return@handle fail(CODE_NO_PERMISSION, "not invited")
                        l.invites.remove(caller)
                        if (seat.status == SEAT_LOCK || seat.uid != 0L) return@handle fail(CODE_NO_PERMISSION, "seat taken")
                        l.unseat(caller)
                        seat.uid = caller
                        seat.ts = System.currentTimeMillis()
                    }
                    MIC_REJECT_INVITE -> {
                        l.invites.remove(caller)
                        return@handle ok()
                    }
                    else -> return@handle fail(LocalServer.CODE_INVALID_PARAM, "unknown op")
                }
                seatsChanged(roomId, l)
            }
            ok()
        }
    }

    /** The room's admins (what its info's adminList carries). */
    fun adminsOf(roomId: Long): List<Long> = live[roomId]?.let { synchronized(it) { it.admins.toList() } }.orEmpty()

    private fun liveOf(roomId: Long): Live = live.getOrPut(roomId) { Live() }

    fun membersOf(roomId: Long): List<Long> = live[roomId]?.let { synchronized(it) { it.members.toList() } }.orEmpty()

    /** Pushes a chat message to everyone in the room as TEXT_BROADCAST, its content the JSON string the client's
     *  parser reads. */
    fun broadcastChat(roomId: Long, sendUid: Long, type: String, content: String, price: Long = 0L) {
        val l = live[roomId] ?: return
        val message = mapOf("type" to type, "sendUid" to sendUid, "roomId" to roomId, "price" to price,
            "content" to content, "ts" to System.currentTimeMillis())
        synchronized(l) { l.members.forEach { LocalServer.push(it, "TEXT_BROADCAST", message) } }
    }

    /** A user as the chat's RoomMember reads it (its wire names; role 0: a normal user). */
    fun memberOf(uid: Long): Map<String, Any?> = LocalServer.state.accounts[uid].let { a ->
        mapOf("uid" to uid, "avatar_url" to (a?.url ?: ""), "name" to (a?.name ?: ""), "short_id" to (a?.sid ?: 0L),
            "sex" to (a?.gender ?: 0), "role" to 0, "level" to 0, "vipLevel" to 0)
    }

    private fun onlineInfo(room: ServerState.Room, l: Live) = mapOf(
        "onlinePersons" to l.members.size.toLong(),
        "ownerInRoom" to if (room.ownerUid in l.members) 1 else 0,
        "onlineInfoVersion" to l.onlineVersion
    )

    private fun seatsInfo(roomId: Long, l: Live) = mapOf(
        "micInfos" to l.seats.mapValues { (index, s) ->
            val userMute = s.uid != 0L && l.micStatus[s.uid] == 0
            mapOf("micUid" to s.uid, "micSeatStatus" to s.status, "userMute" to userMute, "ts" to s.ts, "micIndex" to index)
        },
        "micModeInfo" to mapOf("layout" to mapOf("roomId" to roomId, "micMode" to l.layout)),
        "ownerMuteMic" to (l.seats[0]?.status == SEAT_MUTE),
        "version" to l.seatsVersion
    )

    private fun onlineChanged(roomId: Long, l: Live) {
        val room = LocalServer.state.rooms[roomId] ?: return
        l.onlineVersion++
        room.memberCount = l.members.size
        val data = mapOf("roomId" to roomId, "onlineInfo" to onlineInfo(room, l))
        l.members.forEach { LocalServer.push(it, "ROOM_ONLINE_NOTIFY", data) }
    }

    /**
     * Pushes uid's entry to everyone in the room, him included, as AUDIENCE_ENTER_ROOM_NOTIFY (RoomEnterNotify: roomId,
     * records by uid, each a TransferRecord): his nickname, avatar, level (LevelCalls), info and the effect file of the
     * car he has in use (StoreCalls, "" for none).
     */
    private fun enterPushed(roomId: Long, uid: Long, l: Live) {
        val a = LocalServer.state.accounts[uid]
        val record = mapOf("id" to entrySeq.incrementAndGet(), "nickname" to (a?.name ?: ""), "avatarUrl" to (a?.url ?: ""),
            "level" to LevelCalls.levelOf(uid), "userInfo" to a, "carUrl" to StoreCalls.carInUse(uid))
        val data = mapOf("roomId" to roomId, "records" to mapOf(uid to record))
        l.members.forEach { LocalServer.push(it, "AUDIENCE_ENTER_ROOM_NOTIFY", data) }
    }

    private fun seatsChanged(roomId: Long, l: Live) {
        l.seatsVersion++
        val data = mapOf("roomId" to roomId, "micInfo" to seatsInfo(roomId, l), "micUserInfo" to null)
        l.members.forEach { LocalServer.push(it, "MIC_PUSH", data) }
    }
}
