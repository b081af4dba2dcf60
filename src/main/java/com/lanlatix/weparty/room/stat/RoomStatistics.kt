package com.lanlatix.weparty.room.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.EventValue

/**
 * The room's statistics by subject: broadcastStat reports the global broadcast panel's switches.
 */
object RoomStatistics {
    val broadcastStat = BroadcastStat()

    class BroadcastStat {
        /** [type] is the broadcast type's name; the switch is reported as on ("1") or off ("0"). */
        fun reportBroadcastSwitch(type: String, enabled: Boolean) {
            BroadcastSwitchEvent().apply {
                this.type.withValue(type)
                switch.withValue(if (enabled) CommonEventValue.Switch.OPEN else CommonEventValue.Switch.CLOSE)
            }.report()
        }
    }

    private class BroadcastSwitchEvent : BaseStatEvent("room_global_broadcast") {
        override val action: EventValue = CommonEventValue.Action.BTN_CLICK
        val type = EventParam("type")
        val switch = EventParam("switch")
    }
}
