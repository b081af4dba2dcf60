package com.lanlatix.weparty.room.micseat.decor

/**
 * Decor that shows whether an empty seat is locked.
 */
interface SeatDecorAvatar : DecorMarker {
    fun showLock(lock: Boolean)
}
