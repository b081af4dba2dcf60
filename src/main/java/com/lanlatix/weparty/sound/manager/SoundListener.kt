/*
 * Observers receive the new on/off state of each sound-related switch.
 */
package com.lanlatix.weparty.sound.manager

interface SoundListener {
    fun onVibrationChanged(open: Boolean)
    fun onMusicChanged(open: Boolean)
    fun onSoundChanged(open: Boolean)
}
