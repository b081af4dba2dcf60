package com.lanlatix.weparty.room.sdk.controller.impl

import micseat.MicSeatSpeaking
import seat.MicSeatListener

/**
 * The same mutable list goes to each listener, so later changes reach them.
 */
internal class HandleMicSeatSpeakingAction(
    private val changed: ArrayList<MicSeatSpeaking>
) : (MicSeatListener) -> Unit {
    override fun invoke(it: MicSeatListener) {
        it.onMicSeatSpeakingChanged(changed)
    }
}
