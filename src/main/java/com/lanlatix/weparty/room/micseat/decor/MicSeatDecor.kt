package com.lanlatix.weparty.room.micseat.decor

/**
 * Decor that shows the seat's number (null shows none).
 */
interface MicSeatDecor : DecorMarker {
    fun showMicIndex(mic: Int?)
}
