/*
 * Pairs a RoomMicMode layout with a flag that marks it as selected.
 */
package app.room.model

import com.lanlatix.weparty.module.room.data.RoomMicMode

data class RoomMicLayoutItemData(val layout: RoomMicMode, val selected: Boolean) {
    override fun toString(): String {
        return "RoomMicLayoutItemData(layout=$layout, selected=$selected)"
    }
}
