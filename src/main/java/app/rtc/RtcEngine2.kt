/*
 * Adds channel and audio control to the mixing and effect calls: join with a token and channel
 * name, renew the token, change the client role, mute, enable or route audio, adjust volume,
 * register a record callback, leave the channel and destroy the engine. Every method except
 * setAudioProfile and destroy returns an Int.
 */
package app.rtc

import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.media.rtc.RtcRole

interface RtcEngine2 : RtcBaseApi,
    AudioEffectApi {
    fun muteLocalAudio(mute: Boolean): Int
    fun setEnableSpeakerphone(enable: Boolean): Int
    fun enableAudio(enable: Boolean): Int
    fun setAudioProfile(profile: Int)

    val rtcType: RtcType
    fun setClientRole(role: RtcRole): Int
    fun leaveChannel(): Int
    fun setLogLevel(level: Int): Int
    /**
     * Takes a nullable callback.
     */
    fun registerRecordAudioCallback(callback: RecordAudioCallback?): Int

    fun adjustVolume(volume: Int): Int
    fun setDefaultAudioRouting(
        interval: Int,
        smooth: Int,
        reportVad: Boolean,
    ): Int

    fun renewToken(token: String?): Int
    /**
     * token and channelName are required; optionalInfo may be null.
     */
    fun joinChannelWithToken(
        token: String,
        channelName: String,
        optionalInfo: String?,
        optionalUid: Int,
    ): Int

    fun destroy()
}
