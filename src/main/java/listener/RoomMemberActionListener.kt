package listener

import com.lanlatix.weparty.module.room.data.RoomMember

/**
 * What a room member row asks of its screen: the member's info (null when it can't be had), and what a tap on the
 * row, its kick-out or report button does; whether a uid is the room's owner or an admin decides what the row shows.
 * Screens that show no buttons keep the defaults.
 */
interface RoomMemberActionListener {
    fun getMemberInfo(uid: Long, callback: (RoomMember?) -> Unit)

    fun onMemberClick(member: RoomMember) {}

    fun onKickOutClick(member: RoomMember) {}

    fun onReportClick(uid: Long) {}

    fun isRoomAdmin(uid: Long): Boolean = false

    fun isRoomOwner(uid: Long): Boolean = false
}
