package app.rtc

import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.media.rtc.RtcRole

/**
 * Single engine contract combining the base calls and the audio effect calls.
 */
interface RtcEngine2 : RtcBaseApi,
    AudioEffectApi {
    fun muteLocalAudioStream(mute: Boolean): Int
    fun muteAllRemoteAudioStreams(mute: Boolean): Int
    fun enableAudio(enable: Boolean): Int
    fun setAudioProfile(profile: Int): Int

    fun getRtcType(): RtcType
    fun setClientRole(role: RtcRole): Int
    fun getCallId(): Int
    fun setLogLevel(level: Int)
    /**
     * The parameter is nullable, so null is an accepted argument.
     */
    fun registerRecordAudioCallback(callback: RecordAudioCallback?): Int

    fun adjustVolume(volume: Int): Int
    fun enableVolumeIndication(
        interval: Int,
        smooth: Int,
        reportVad: Boolean,
    ): Int

    fun setLogFile(path: String?): Int
    /**
     * channelId and token are required; optionalInfo may be null.
     */
    fun joinChannelWithToken(
        channelId: String,
        token: String,
        optionalInfo: String?,
        optionalUid: Int,
    ): Int

    fun destroy()
}
