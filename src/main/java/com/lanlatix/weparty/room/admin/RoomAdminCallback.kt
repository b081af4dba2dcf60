package com.lanlatix.weparty.room.admin

/** What a row of the room's admin list asks of its screen: remove that admin. */
interface RoomAdminCallback {
    fun onRemoveAdmin(uid: Long)
}
