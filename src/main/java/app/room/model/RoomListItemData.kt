/*
 * Wraps a WPRoomInfo as a DiffItem so that room entries can be compared.
 */
package app.room.model

import app.room.data.isSameRoom
import com.lanlatix.weparty.room.data.WPRoomInfo

data class RoomListItemData(val roomInfo: WPRoomInfo) : DiffItem {

    /**
     * Content equality is delegated to isSameRoom, and any other DiffItem type never matches.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is RoomListItemData) return false

        return roomInfo.isSameRoom(newItem.roomInfo)
    }

    /**
     * Identity relies on data-class equals, which compares the wrapped roomInfo.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem == this
    }

    override fun toString(): String {
        return "RoomListItemData(roomInfo=$roomInfo)"
    }
}
