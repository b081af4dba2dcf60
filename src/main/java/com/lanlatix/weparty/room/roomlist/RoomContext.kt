package com.lanlatix.weparty.room.roomlist

/**
 * The country tabs row of the popular room list: the country codes the list offers ("" is all countries).
 */
data class RoomContext(val countryCodes: List<String>) : RoomListItem {

    override fun isItemSame(newItem: RoomListItem): Boolean = newItem is RoomContext

    override fun isContentSame(newItem: RoomListItem): Boolean = newItem == this
}
