package com.lanlatix.weparty.room.roomlist

import app.room.data.isSameRoom
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.room.data.WPRoomInfo

/**
 * A room of a room list with its owner's profile (null when the profile could not be had).
 */
data class RoomItem(val entity: WPRoomInfo, val user: UserInfo?) : RoomListItem {

    override fun isItemSame(newItem: RoomListItem): Boolean =
        newItem is RoomItem && newItem.entity.roomId == entity.roomId

    override fun isContentSame(newItem: RoomListItem): Boolean =
        newItem is RoomItem && entity.isSameRoom(newItem.entity) && user == newItem.user
}
