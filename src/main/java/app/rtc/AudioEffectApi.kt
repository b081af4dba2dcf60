/*
 * Controls sound effects keyed by an integer soundId: play a file at a start position with loop,
 * pitch, pan and gain settings, then pause, resume, stop or change its volume, each call returning
 * an Int.
 */
package app.rtc

interface AudioEffectApi {
    fun setVolumeOfEffect(
        soundId: Int,
        volume: Double,
    ): Int

    fun playEffect(
        soundId: Int,
        filePath: String,
        loopCount: Int,
        pitch: Double,
        pan: Double,
        gain: Double,
        publish: Boolean,
        startPos: Int,
    ): Int

    fun stopEffect(soundId: Int): Int
    fun resumeEffect(soundId: Int): Int
    fun pauseEffect(soundId: Int): Int
}
