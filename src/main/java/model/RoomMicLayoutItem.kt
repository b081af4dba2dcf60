package model

import com.lanlatix.weparty.room.data.RoomMicMode

/** A row of the mic layout picker: a seat layout and whether it is the room's current one. */
data class RoomMicLayoutItem(val mode: RoomMicMode, val isSelected: Boolean)
