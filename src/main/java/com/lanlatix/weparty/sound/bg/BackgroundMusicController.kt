package com.lanlatix.weparty.sound.bg

/**
 * Background music control, implemented by BackgroundMusicManager (bgMusicManager).
 */
interface BackgroundMusicController {

    /**
     * Plays the background music unless the activity (the top activity when null) is one without music or a room
     * is active.
     */
    fun playBgmForActivity(activity: android.app.Activity? = null)

    /**
     * Releases the background music.
     */
    fun stopBackgroundMusic()
}
