/*
 * Wraps a captured list of speaking changes as a function that passes them to a listener's
 * updateSpeaking.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import roomdata.MicSpeakingChange
import seatlistener.SeatEventListener

private class RecoverSpeakingAction(
    private val changed: List<MicSpeakingChange>
) : (SeatEventListener) -> Unit {
    override fun invoke(listener: SeatEventListener) {
        listener.updateSpeaking(changed)
    }
}
