/*
 * Declares the app-wide switches for sound, music and vibration, plus the call that plays a sound.
 */
package com.lanlatix.weparty.sound.manager

import com.lanlatix.weparty.module.sound.data.Sound

interface SoundController {

    fun isMusicOpen(): Boolean

    fun toggleVibration()

    fun toggleSound()

    fun isSoundOpen(): Boolean

    fun isVibrationOpen(): Boolean

    fun playSound(sound: Sound)
}
