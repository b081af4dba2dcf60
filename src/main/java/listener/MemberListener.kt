package listener

import com.lanlatix.frame.room.data.MemberRoomRole

/**
 * Listener of the room SDK's member controller.
 */
interface MemberListener {

    fun onMemberCountChanged(count: Long) {}

    /** The user was kicked out of the room; content is the server's text. */
    fun onKickedOut(content: String?) {}

    fun onSelfRoleChanged(before: MemberRoomRole, after: MemberRoomRole) {}

    /** The room has no one left in it. */
    fun onRoomIdle(roomId: Long) {}

    /** The member of the uid became an audience of the room. */
    fun onAudienceChanged(uid: Long) {}

    /** The member of the uid became an admin of the room. */
    fun onAdminChanged(uid: Long) {}
}
