package com.lanlatix.weparty.room.roomlist

/** The call match entrance of the popular room list; type 2 is the full-width one, others take half a row. */
data class CallMatchItem(val type: Int) : RoomListItem {

    fun spanSize(): Int = if (type == 2) 2 else 1

    override fun isItemSame(newItem: RoomListItem): Boolean = newItem is CallMatchItem

    override fun isContentSame(newItem: RoomListItem): Boolean = newItem == this
}
