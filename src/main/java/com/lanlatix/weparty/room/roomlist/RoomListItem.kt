package com.lanlatix.weparty.room.roomlist

/**
 * One row of a room list (a room, a banner, the rank tabs, the country tabs, the chat match entry): the list's
 * diff asks each whether a new row is the same item and whether its content changed.
 */
interface RoomListItem {

    fun isItemSame(newItem: RoomListItem): Boolean

    fun isContentSame(newItem: RoomListItem): Boolean
}
