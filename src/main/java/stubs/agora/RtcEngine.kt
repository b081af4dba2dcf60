// Stand-in for the Agora voice SDK 3.x (io.agora.rtc; its engine is native code that does not run here): no audio
// is captured, played or sent and no Agora server is reached. Joining a channel succeeds at once (the handler hears
// onJoinChannelSuccess), leaving reports onLeaveChannel with empty stats; audio mixing and effects play nothing.
// Members are those the program calls.
package io.agora.rtc

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * An engine is built only through create. The constructor is private and keeps the config it is
 * given.
 */
class RtcEngine private constructor(private val config: RtcEngineConfig) {

    /**
     * Callbacks are posted to the main looper, so they run after the calling method has returned,
     * on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var channel: String? = null

    private var joinTime = 0L

    private var frameObserver: IAudioFrameObserver? = null

    private var mixingFile: String? = null

    val audioEffectManager: IAudioEffectManager = IAudioEffectManager()

    var audioMixingCurrentPosition: Int = 0
        private set

    val audioMixingDuration: Int = 0

    var audioMixingPlayoutVolume: Int = 100
        private set

    fun joinChannel(token: String?, channelName: String, optionalInfo: String?, optionalUid: Int): Int {
        // The start time is taken before posting, so the reported elapsed value is the queue delay
        // in milliseconds until the posted runnable runs.
        val start = SystemClock.elapsedRealtime()
        handler.post {
            channel = channelName
            joinTime = SystemClock.elapsedRealtime()
            config.mEventHandler?.onJoinChannelSuccess(channelName, optionalUid, (joinTime - start).toInt())
        }
        // 0 is returned at once, before the join callback has run.
        return 0
    }

    fun leaveChannel(): Int {
        handler.post {
            // Leaving twice, or leaving without a join, finds channel null and reports nothing. A
            // join followed at once by a leave still reports join then leave, because both go to
            // the same handler in order.
            if (channel != null) {
                val stats = IRtcEngineEventHandler.RtcStats()
                // Integer division truncates. For example, a join at 10,000 ms and a leave at
                // 75,500 ms give 65,500 ms, reported as 65 s.
                stats.totalDuration = ((SystemClock.elapsedRealtime() - joinTime) / 1000).toInt()
                channel = null
                config.mEventHandler?.onLeaveChannel(stats)
            }
        }
        return 0
    }

    /**
     * These setters return 0 and change no state.
     */
    fun renewToken(token: String?): Int = 0

    fun setChannelProfile(profile: Int): Int = 0

    fun setClientRole(role: Int): Int = 0

    fun enableAudioVolumeIndication(interval: Int, smooth: Int, reportVad: Boolean): Int = 0

    fun muteLocalAudioStream(mute: Boolean): Int = 0

    fun enableLocalAudio(enabled: Boolean): Int = 0

    fun setEnableSpeakerphone(enabled: Boolean): Int = 0

    fun adjustRecordingSignalVolume(volume: Int): Int = 0

    fun registerAudioFrameObserver(observer: IAudioFrameObserver?): Int {
        frameObserver = observer
        return 0
    }

    /**
     * The file is only recorded and the position reset to 0; nothing plays, so the position
     * advances only through setAudioMixingPosition.
     */
    fun startAudioMixing(filePath: String?, loopback: Boolean, replace: Boolean, cycle: Int): Int {
        mixingFile = filePath
        audioMixingCurrentPosition = 0
        return 0
    }

    fun pauseAudioMixing(): Int = 0

    fun resumeAudioMixing(): Int = 0

    fun stopAudioMixing(): Int {
        mixingFile = null
        audioMixingCurrentPosition = 0
        return 0
    }

    fun adjustAudioMixingVolume(volume: Int): Int {
        // The volume is stored as given, with no range check.
        audioMixingPlayoutVolume = volume
        return 0
    }

    fun setAudioMixingPosition(pos: Int): Int {
        // The position is kept only while a mixing file is set, so after stopAudioMixing it stays
        // 0.
        if (mixingFile != null) audioMixingCurrentPosition = pos
        return 0
    }

    companion object {
        private var instance: RtcEngine? = null

        @JvmStatic
        @Synchronized
        fun create(config: RtcEngineConfig): RtcEngine {
            // Each call builds a new engine and replaces the stored instance. Engines handed out
            // earlier keep working, since none of them reads instance.
            return RtcEngine(config).also { instance = it }
        }

        @JvmStatic
        @Synchronized
        fun destroy() {
            // Only the stored reference is cleared; engines already created still post their
            // callbacks.
            instance = null
        }
    }
}

/**
 * RtcEngine reads mEventHandler each time a callback fires. A handler changed after create
 * therefore gets later events, and a null handler drops them.
 */
class RtcEngineConfig {
    @JvmField var mAppId: String? = null
    @JvmField var mContext: Context? = null
    @JvmField var mEventHandler: IRtcEngineEventHandler? = null
    @JvmField var mLogConfig: LogConfig? = null

    class LogConfig {
        @JvmField var level: Int = 0
        @JvmField var filePath: String? = null
        @JvmField var fileSize: Int = 0
    }
}

class IAudioEffectManager {
    /**
     * Every effect call returns 0 and plays nothing.
     */
    fun playEffect(soundId: Int, filePath: String?, loopCount: Int, pitch: Double, pan: Double, gain: Double, publish: Boolean, startPos: Int): Int = 0
    fun pauseEffect(soundId: Int): Int = 0
    fun resumeEffect(soundId: Int): Int = 0
    fun stopEffect(soundId: Int): Int = 0
    fun setVolumeOfEffect(soundId: Int, volume: Double): Int = 0
}
