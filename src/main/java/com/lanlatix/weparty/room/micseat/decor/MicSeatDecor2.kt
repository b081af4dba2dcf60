package com.lanlatix.weparty.room.micseat.decor

/**
 * Decor that shows whether the seat is muted ([mute]) or its user turned the mic off ([userMute]).
 */
interface MicSeatDecor2 : DecorMarker {
    fun showMute(mute: Boolean, userMute: Boolean)
}
