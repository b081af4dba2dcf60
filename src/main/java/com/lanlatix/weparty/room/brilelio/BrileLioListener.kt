package com.lanlatix.weparty.room.brilelio

import com.lanlatix.weparty.module.room.data.RoomMember

/** What the guard treasure invite list asks of its dialog. */
interface BrileLioListener {
    fun getMemberInfo(uid: Long, callback: (RoomMember?) -> Unit)
    fun isRoomOwner(uid: Long): Boolean
    fun isRoomAdmin(uid: Long): Boolean
    fun onMemberClick(member: RoomMember)
    fun onInviteClick(member: RoomMember)
    fun onAddCpFriendsClick()
}
