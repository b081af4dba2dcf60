/*
 * Captures an ArrayList of speaking states and, when invoked with a seat listener, passes it to
 * the listener's onMicSeatSpeaking.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import app.room.model.MemberSpeaking as MicSeatSpeaking
import listener.SeatListener as MicSeatListener

internal class HandleMicSeatSpeakingAction(
    private val changed: ArrayList<MicSeatSpeaking>
) : (MicSeatListener) -> Unit {
    override fun invoke(it: MicSeatListener) {
        it.onMicSeatSpeaking(changed)
    }
}
