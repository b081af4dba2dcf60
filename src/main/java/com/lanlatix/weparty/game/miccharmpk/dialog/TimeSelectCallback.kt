package com.lanlatix.weparty.game.miccharmpk.dialog

/**
 * Told the hours and minutes chosen in [MicCharmPKSelectTimeDialog].
 */
interface TimeSelectCallback {
    fun onTimeSelected(hours: Int, minutes: Int)
}
