package listener

import model.RoomMicLayoutItem

/** Hears a tap on a row of the mic layout picker (RoomMicLayoutSelectFragment). */
interface FamilyJoinApplyListener {
    fun onRoomMicLayoutItemClick(item: RoomMicLayoutItem)
}
