package app.rtc

/**
 * Shared engine calls inherited by RtcEngine2; most return an Int result.
 */
interface RtcBaseApi {
    fun getSdkVersion(): Int
    fun setPlaybackVolume(vol: Int): Int
    fun setAudioMixingVolume(volume: Int): Int
    fun getPlaybackVolume(): Int
    fun getRecordingVolume(): Int
    fun startAudioRecording(
        filePath: String,
        generateTime: Boolean,
        isMixed: Boolean,
        samplingRate: Int,
    ): Int

    fun stopAudioMixing(): Int
    fun getCallDuration(): Int
    fun getRecordVolume(): Int
}
