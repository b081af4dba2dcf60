/*
 * Captures a map of seat info keyed by Int and, when invoked with a seat listener, passes that map
 * to its onMicSeatsChanged.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import com.lanlatix.weparty.module.room.data.MicSeatInfo
import listener.SeatListener as MicSeatListener

internal class NotifyMicSeatsChangedAction(
    private val copyMicSeats: Map<Int, MicSeatInfo>
) : (MicSeatListener) -> Unit {
    override fun invoke(it: MicSeatListener) {
        it.onMicSeatsChanged(copyMicSeats)
    }
}
