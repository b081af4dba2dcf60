package com.lanlatix.weparty.room.roomlist

import com.lanlatix.weparty.room.roomlist.RoomListItem

data class RoomListChatMatchData(
    var leftTimes: Int
): RoomListItem {

    /**
     * Type check only, so any two instances count as the same item regardless of leftTimes.
     */
    override fun isItemSame(newItem: RoomListItem): Boolean {
        return newItem is RoomListChatMatchData
    }

    override fun isContentSame(newItem: RoomListItem): Boolean {
        if (newItem !is RoomListChatMatchData) return false
        return leftTimes == newItem.leftTimes
    }

}
