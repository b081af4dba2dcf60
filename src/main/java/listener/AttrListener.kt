package listener

import com.lanlatix.frame.room.data.RoomType

/**
 * Listener of the room SDK's attribute controller: the room's type changed (chat, club, ludo).
 */
interface AttrListener {

    fun onRoomTypeChanged(type: RoomType) {}
}
