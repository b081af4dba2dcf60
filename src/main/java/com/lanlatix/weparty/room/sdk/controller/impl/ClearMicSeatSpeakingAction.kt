/*
 * Captures a list of speaking states and, when invoked with a seat listener, passes that same list
 * to its onMicSeatSpeaking.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import app.room.model.MemberSpeaking as MicSeatSpeaking
import listener.SeatListener as MicSeatListener

internal class ClearMicSeatSpeakingAction(
    private val changed: List<MicSeatSpeaking>
) : (MicSeatListener) -> Unit {
    override fun invoke(it: MicSeatListener) {
        it.onMicSeatSpeaking(changed)
    }
}
