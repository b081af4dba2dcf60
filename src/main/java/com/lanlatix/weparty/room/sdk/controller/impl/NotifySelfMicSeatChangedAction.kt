/*
 * Captures the info for a single seat and, when invoked with a seat listener, passes it to the
 * listener's onSelfMicSeatChanged.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import com.lanlatix.weparty.module.room.data.MicSeatInfo
import listener.SeatListener as MicSeatListener

internal class NotifySelfMicSeatChangedAction(
    private val micSeatInfo: MicSeatInfo
) : (MicSeatListener) -> Unit {
    override fun invoke(it: MicSeatListener) {
        it.onSelfMicSeatChanged(micSeatInfo)
    }
}
