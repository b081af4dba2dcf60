/*
 * Mutable record describing one room flow step: the room, where it came from, the reason, online
 * info, token, channel and leave/rejoin flags, all starting empty, null or false.
 */
package app.room

class FlowStateInfo {
    var roomId: Long = 0L
    var from: String = ""
    var reason: String = ""
    var onlineInfo: RoomMemberOnlineInfo? = null
    var leaveUI = false
    var roomOwner = false
    var token: String? = null
    var channelName: String = ""
    var force = false
    var isRejoin = false
    /** Whether the server accepted the leave that ended in this state (ROOM_LEAVE). */
    var leaveSuccess = false

    /**
     * Java-style getter reading leaveSuccess.
     */
    fun isLeaveSuccess(): Boolean = leaveSuccess

    constructor()
    /**
     * Sets only roomId; every other field keeps its default.
     */
    constructor(roomId: Long) {
        this.roomId = roomId
    }

    override fun toString(): String {
        // Omits channelName, force, isRejoin and leaveSuccess, and prints roomOwner under the
        // label isRoomOwner.
        return "FlowStateInfo(roomId=$roomId, from='$from', reason='$reason', onlineInfo=$onlineInfo, leaveUI=$leaveUI, isRoomOwner=$roomOwner, token=$token)"
    }
}
