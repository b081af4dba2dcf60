/*
 * Controls mixing of one audio file: startAudioMixing takes the path and loop and cycle options,
 * and the other calls pause, resume, seek, set or query volume, position and duration, or stop it.
 */
package app.rtc

interface RtcBaseApi {
    fun pauseAudioMixing(): Int
    fun setAudioMixingPosition(pos: Int): Int
    fun setAudioMixingVolume(volume: Int): Int
    fun getAudioMixingDuration(): Int
    fun getAudioMixingLocalVolume(): Int
    fun startAudioMixing(
        filePath: String,
        loopback: Boolean,
        replace: Boolean,
        cycle: Int,
    ): Int

    fun stopAudioMixing(): Int
    fun getAudioMixingCurrentPosition(): Int
    fun resumeAudioMixing(): Int
}
