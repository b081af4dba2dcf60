package com.lanlatix.weparty.room.invite.manager

import android.os.SystemClock

/** The window in which the last invite-bell notify may still be followed (its validSeconds). */
class HeadlineState {
    @Volatile
    private var endAt = 0L

    fun start(durationMs: Long) {
        endAt = SystemClock.elapsedRealtime() + durationMs
    }

    fun isActive(): Boolean = SystemClock.elapsedRealtime() < endAt

    fun reset() {
        endAt = 0L
    }
}
