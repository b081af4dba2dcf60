/*
 * Sound effect contract: playSoundEffect returns an Int, and each other call takes an Int soundId.
 */
package com.lanlatix.frame.media

interface SoundEffectPlayer {
    /**
     * Default call uses loopCount = 0 and publish = false.
     */
    fun playSoundEffect(path: String, loopCount: Int = 0, publish: Boolean = false): Int
    fun setSoundEffectVolume(soundId: Int, volume: Int)
    fun stopSoundEffect(soundId: Int)
    fun resumeSoundEffect(soundId: Int)
    fun pauseSoundEffect(soundId: Int)
}
