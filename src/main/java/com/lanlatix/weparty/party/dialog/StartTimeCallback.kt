package com.lanlatix.weparty.party.dialog

/**
 * Told the start time chosen in [SelectStartTimeDialog] (ms), with its label.
 */
interface StartTimeCallback {
    fun onTimeSelected(timeMillis: Long, displayTime: String)
}
