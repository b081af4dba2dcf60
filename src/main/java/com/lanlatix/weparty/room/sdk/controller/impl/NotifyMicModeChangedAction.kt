/*
 * Captures a mic mode and a layout and passes them, in that order, to the listener's
 * onMicModeChanged; both are RoomMicMode values, so swapping them still compiles.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import com.lanlatix.weparty.room.data.RoomMicMode
import listener.SeatListener as MicSeatListener

internal class NotifyMicModeChangedAction(
    private val mode: RoomMicMode,
    private val layout: RoomMicMode
) : (MicSeatListener) -> Unit {
    override fun invoke(it: MicSeatListener) {
        it.onMicModeChanged(mode, layout)
    }
}
