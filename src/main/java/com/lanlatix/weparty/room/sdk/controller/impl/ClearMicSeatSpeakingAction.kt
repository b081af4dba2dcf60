package com.lanlatix.weparty.room.sdk.controller.impl

import micseat.MicSeatSpeaking
import seat.MicSeatListener

/**
 * Every listener it is invoked on receives the same list instance.
 */
internal class ClearMicSeatSpeakingAction(
    private val changed: List<MicSeatSpeaking>
) : (MicSeatListener) -> Unit {
    override fun invoke(it: MicSeatListener) {
        it.onMicSeatSpeakingChanged(changed)
    }
}
