package com.lanlatix.weparty.party.dialog

/**
 * Told the hours chosen in [SelectDurationDialog], with their label.
 */
interface DurationCallback {
    fun onDurationSelected(durationHours: Int, displayDuration: String)
}
