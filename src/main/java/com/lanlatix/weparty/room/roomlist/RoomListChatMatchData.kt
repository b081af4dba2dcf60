package com.lanlatix.weparty.room.roomlist

import com.lanlatix.weparty.room.roomlist.RoomListItem

data class RoomListChatMatchData(
    var leftTimes: Int
): RoomListItem {

    /**
     * Data-class equality, so any two instances with the same leftTimes count as the same item.
     */
    override fun isItemSame(newItem: RoomListItem): Boolean {
        return newItem == this
    }

    override fun isContentSame(newItem: RoomListItem): Boolean {
        if (newItem !is RoomListChatMatchData) return false
        return leftTimes == newItem.leftTimes
    }

}
