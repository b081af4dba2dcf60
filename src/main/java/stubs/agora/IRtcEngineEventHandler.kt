// Stand-in for the Agora event handler and its data (see RtcEngine.kt): every callback is empty unless the program
// overrides it.
package io.agora.rtc

/**
 * RtcEngine calls onJoinChannelSuccess and onLeaveChannel, each from a handler on the main looper.
 * A subclass needs to override only the events it reacts to.
 */
abstract class IRtcEngineEventHandler {

    open fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {}
    open fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {}
    open fun onLeaveChannel(stats: RtcStats?) {}
    open fun onError(err: Int) {}
    open fun onClientRoleChanged(oldRole: Int, newRole: Int) {}
    open fun onConnectionStateChanged(state: Int, reason: Int) {}
    open fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {}
    open fun onNetworkTypeChanged(type: Int) {}
    open fun onAudioVolumeIndication(speakers: Array<out AudioVolumeInfo>?, totalVolume: Int) {}
    open fun onAudioRouteChanged(routing: Int) {}
    open fun onAudioMixingStateChanged(state: Int, reason: Int) {}
    open fun onRequestToken() {}
    open fun onTokenPrivilegeWillExpire(token: String?) {}

    class AudioVolumeInfo {
        @JvmField var uid: Int = 0
        @JvmField var volume: Int = 0
        @JvmField var vad: Int = 0
    }

    /**
     * RtcEngine.leaveChannel fills only totalDuration, in whole seconds; every other field stays
     * 0.
     */
    class RtcStats {
        @JvmField var totalDuration: Int = 0
        @JvmField var txAudioKBitRate: Int = 0
        @JvmField var rxAudioKBitRate: Int = 0
        @JvmField var lastmileDelay: Int = 0
        @JvmField var gatewayRtt: Int = 0
    }
}

/**
 * RtcEngine.registerAudioFrameObserver only stores the observer and calls none of these methods.
 */
interface IAudioFrameObserver {
    fun onRecordFrame(audioFrame: AudioFrame?): Boolean
    fun onPlaybackFrame(audioFrame: AudioFrame?): Boolean
    fun onPlaybackFrameBeforeMixing(audioFrame: AudioFrame?, uid: Int): Boolean
    fun onPlaybackFrameBeforeMixingEx(audioFrame: AudioFrame?, uid: Int, channelId: String?): Boolean
    fun onMixedFrame(frame: AudioFrame?): Boolean
    fun isMultipleChannelFrameWanted(): Boolean
    fun getObservedAudioFramePosition(): Int
    fun getRecordAudioParams(): io.agora.rtc.audio.AudioParams
    fun getPlaybackAudioParams(): io.agora.rtc.audio.AudioParams?
    fun getMixedAudioParams(): io.agora.rtc.audio.AudioParams?
}

/**
 * The frame holds its samples in the mutable ByteBuffer field.
 */
class AudioFrame(@JvmField var samples: java.nio.ByteBuffer)

object Constants {
    /**
     * RtcEngine.setClientRole returns 0 without reading the role, so either value behaves the
     * same.
     */
    const val CLIENT_ROLE_BROADCASTER = 1
    const val CLIENT_ROLE_AUDIENCE = 2

    /**
     * Each level carries a fixed integer code (0, 1, 2, 4 or 8). The code is private, so getValue
     * is the way to read it.
     */
    enum class LogLevel(private val value: Int) {
        LOG_LEVEL_NONE(0),
        LOG_LEVEL_INFO(1),
        LOG_LEVEL_WARN(2),
        LOG_LEVEL_ERROR(4),
        LOG_LEVEL_FATAL(8);

        companion object {
            @JvmStatic
            fun getValue(level: LogLevel): Int = level.value
        }
    }
}
