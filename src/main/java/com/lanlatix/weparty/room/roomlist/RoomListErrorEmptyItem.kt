package com.lanlatix.weparty.room.roomlist

/** The row a room list shows in place of rooms when it has none (see [RoomListErrorEmptyType]), at least [minHeight] pixels high. */
data class RoomListErrorEmptyItem(val type: RoomListErrorEmptyType, val minHeight: Int = 0) : RoomListItem {

    override fun isItemSame(newItem: RoomListItem): Boolean = newItem is RoomListErrorEmptyItem

    override fun isContentSame(newItem: RoomListItem): Boolean = newItem == this
}
