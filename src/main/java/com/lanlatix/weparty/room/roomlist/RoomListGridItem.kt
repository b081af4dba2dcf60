package com.lanlatix.weparty.room.roomlist

/** An entrance cell of the popular room list's grid (the party square); [span] of the list's two columns. */
data class RoomListGridItem(val span: Int) : RoomListItem {

    fun spanSize(): Int = span

    override fun isItemSame(newItem: RoomListItem): Boolean = newItem is RoomListGridItem

    override fun isContentSame(newItem: RoomListItem): Boolean = newItem == this
}
