/*
 * Adapts the Agora RtcEngine to the app's RtcEngine2 interface and also acts as the engine's event
 * handler. The constructor builds and configures one engine, and each interface method forwards to
 * it, mostly returning the engine's integer result unchanged. Engine events arrive at the
 * IRtcEngineEventHandler overrides, which turn raw Agora codes into the app's enums and value
 * types and pass them to the RtcEventListener given at construction. Recorded audio goes a
 * separate way: an observer registered on request copies each recorded frame into a byte array for
 * a RecordAudioCallback.
 */
package app.media.agora

import app.log.Logger2
import app.rtc.WeNextRtcStats as CallStats
import app.rtc.RecordAudioCallback
import app.rtc.RtcConfig
import app.rtc.RtcEngine2
import app.rtc.RtcEventListener
import app.rtc.WeNextAudioVolumeInfo as SpeakerVolumeInfo
import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.media.data.MediaMusicReason
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.media.rtc.ConnectionReason
import com.lanlatix.frame.media.rtc.ConnectionState
import com.lanlatix.frame.media.rtc.RawAudioFrameOpMode
import com.lanlatix.frame.media.rtc.RtcError
import com.lanlatix.frame.media.rtc.RtcRole
import com.lanlatix.frame.util.AppVersionHelper
import io.agora.rtc.AudioFrame
import io.agora.rtc.Constants
import io.agora.rtc.IAudioFrameObserver
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.RtcEngineConfig
import io.agora.rtc.audio.AudioParams
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Both the command side (RtcEngine2) and the event side (IRtcEngineEventHandler) live in this one
 * object, so callback receives events only for the engine this instance creates.
 */
class AgoraMediaEngine(config: RtcConfig, private val callback: RtcEventListener) : RtcEngine2, IRtcEngineEventHandler() {

    override val rtcType: RtcType
        get() = RtcType.AGORA_RTC
    /**
     * Assigned once in init and never replaced; every RtcEngine2 call delegates to it.
     */
    private val engine: RtcEngine

    init {
        val mConfig = RtcEngineConfig()
        mConfig.mAppId = config.appId
        // Registering this object is what routes engine events to the overrides below; without it
        // no listener callback would ever fire.
        mConfig.mEventHandler = this
        mConfig.mContext = config.context
        mConfig.mLogConfig = RtcEngineConfig.LogConfig().apply {
            level = Constants.LogLevel.getValue(Constants.LogLevel.LOG_LEVEL_INFO)
            val logSuffix = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(Date())
            // With logPath "/logs" and version code 57, the file becomes /logs/media_57_<yyyyMMdd
            // of construction day>.xlog, so each day and app version gets its own log file.
            filePath = "${config.logPath}${File.separator}media_${AppVersionHelper.fetchVersionCode()}_$logSuffix.xlog"
            fileSize = 2048
        }
        // The engine is created only after the config is fully filled in, because create reads the
        // config at that moment.
        engine = RtcEngine.create(mConfig)
        engine.setChannelProfile(1)
        // The arguments follow the same interval, smooth and reportVad order that
        // setDefaultAudioRouting passes on, and they apply from construction on without any caller
        // asking.
        engine.enableAudioVolumeIndication(1000, 3, false)
    }

    override fun muteLocalAudio(mute: Boolean): Int {
        return engine.muteLocalAudioStream(mute)
    }

    override fun enableAudio(enable: Boolean): Int {
        return engine.enableLocalAudio(enable)
    }

    override fun setAudioProfile(profile: Int) {
        // Intentionally does nothing for this engine
    }

    override fun getAudioMixingCurrentPosition(): Int {
        return engine.audioMixingCurrentPosition
    }

    override fun setEnableSpeakerphone(mute: Boolean): Int {
        return engine.setEnableSpeakerphone(mute)
    }

    override fun setClientRole(role: RtcRole): Int {
        // Only BROADCASTER maps to the broadcaster constant; any other RtcRole value becomes
        // audience.
        return engine.setClientRole(if (role == RtcRole.BROADCASTER) Constants.CLIENT_ROLE_BROADCASTER else Constants.CLIENT_ROLE_AUDIENCE)
    }

    override fun pauseAudioMixing(): Int {
        return engine.pauseAudioMixing()
    }

    override fun leaveChannel(): Int {
        return engine.leaveChannel()
    }

    override fun renewToken(token: String?): Int {
        return engine.renewToken(token)
    }

    override fun setLogLevel(level: Int): Int {
        return engine.adjustRecordingSignalVolume(level)
    }

    override fun resumeAudioMixing(): Int {
        return engine.resumeAudioMixing()
    }

    /**
     * A null callback, or one whose getRecordAudioParams returns null, unregisters any previous
     * observer and reports 0 without asking the engine for a result. Otherwise a new observer
     * replaces the old one, and the engine's return code is passed back.
     */
    override fun registerRecordAudioCallback(callback: RecordAudioCallback?): Int {
        if (callback == null) {
            engine.registerAudioFrameObserver(null)
            return 0
        }
        val params = callback.getRecordAudioParams()
        if (params == null) {
            engine.registerAudioFrameObserver(null)
            return 0
        }
        // Raw Agora audio frame operation modes
        val opMode = when (params.mode) {
            // For example, READ_WRITE becomes 2 and goes to AudioParams as the mode argument; the
            // when is exhaustive, so a new enum value would not compile until it is mapped here.
            RawAudioFrameOpMode.READ_ONLY -> 0
            RawAudioFrameOpMode.WRITE_ONLY -> 1
            RawAudioFrameOpMode.READ_WRITE -> 2
        }
        // The sample rate and channel count are read from the wrapper objects' own fields, and
        // samplesPerCall is passed on as given.
        val audioParams = AudioParams(
            params.sampleRate.sampleRate, params.channel.channel, opMode, params.samplesPerCall
        )
        // The observer captures both audioParams and callback, so later changes to the caller's
        // params object do not affect a registered observer.
        return engine.registerAudioFrameObserver(object : IAudioFrameObserver {
            override fun getObservedAudioFramePosition(): Int {
                return 2
            }

            override fun getRecordAudioParams(): AudioParams {
                return audioParams
            }

            // Returning null for playback and mixed params leaves only recorded audio configured
            // for observation.
            override fun getPlaybackAudioParams(): AudioParams? {
                return null
            }

            override fun getMixedAudioParams(): AudioParams? {
                return null
            }

            override fun isMultipleChannelFrameWanted(): Boolean {
                return false
            }

            override fun onRecordFrame(audioFrame: AudioFrame?): Boolean {
                // A null frame is reported as not handled and reaches no callback.
                audioFrame ?: return false
                // The copy is sized by remaining(), so it covers only the bytes between the
                // buffer's position and limit.
                val size = audioFrame.samples.remaining()
                val bytes = ByteArray(size)
                val buffer = audioFrame.samples
                buffer.get(bytes)
                // After get() the position sits at the old limit; flip() sets the limit there and
                // the position back to zero, so the same samples are readable again from the
                // start.
                buffer.flip()
                // Each frame gets its own freshly allocated array, so the callback may keep it
                // without it being overwritten by the next frame.
                callback.onRecordAudio(bytes)
                return true
            }

            override fun onPlaybackFrame(audioFrame: AudioFrame?): Boolean {
                // Not Used
                return false
            }

            override fun onPlaybackFrameBeforeMixing(audioFrame: AudioFrame?, uid: Int): Boolean {
                // Not Used
                return false
            }

            override fun onPlaybackFrameBeforeMixingEx(
                audioFrame: AudioFrame?, uid: Int, channelId: String?
            ): Boolean {
                // Not Used
                return false
            }

            override fun onMixedFrame(frame: AudioFrame?): Boolean {
                // Not Used
                return false
            }
        })
    }

    override fun startAudioMixing(filePath: String, loopback: Boolean, replace: Boolean, cycle: Int): Int {
        return engine.startAudioMixing(filePath, loopback, replace, cycle)
    }

    override fun adjustVolume(profile: Int): Int {
        return engine.setChannelProfile(profile)
    }

    override fun stopAudioMixing(): Int {
        return engine.stopAudioMixing()
    }

    override fun setDefaultAudioRouting(interval: Int, smooth: Int, reportVad: Boolean): Int {
        return engine.enableAudioVolumeIndication(interval, smooth, reportVad)
    }

    override fun joinChannelWithToken(token: String, channelName: String, optionalInfo: String?, optionalUid: Int): Int {
        return engine.joinChannel(token, channelName, optionalInfo, optionalUid)
    }

    override fun setAudioMixingVolume(volume: Int): Int {
        return engine.adjustAudioMixingVolume(volume)
    }

    override fun setAudioMixingPosition(volume: Int): Int {
        return engine.setAudioMixingPosition(volume)
    }

    override fun getAudioMixingDuration(): Int {
        return engine.audioMixingDuration
    }

    override fun getAudioMixingLocalVolume(): Int {
        return engine.audioMixingPlayoutVolume
    }

    override fun destroy() {
        // Calls the static RtcEngine.destroy rather than a method on the engine field, and the
        // field keeps its reference afterwards.
        RtcEngine.destroy()
    }

    override fun onAudioMixingStateChanged(state: Int, reason: Int) {
        // These defaults cover every case not matched below: a known state with an unlisted reason
        // keeps UNKNOWN, and any state other than 710 or 711 keeps STOP.
        var mpState = MediaMusicPlayState.STOP
        var mpReason = MediaMusicReason.UNKNOWN
        // Raw Agora audio mixing state and reason codes
        when (state) {
            710 -> {
                mpState = MediaMusicPlayState.PLAY
                when (reason) {
                    721 -> {
                        mpReason = MediaMusicReason.ONE_LOOP_COMPLETED
                    }
                    726 -> {
                        mpReason = MediaMusicReason.RESUMED_BY_USER
                    }
                    722 -> {
                        mpReason = MediaMusicReason.START_NEW_LOOP
                    }
                    720 -> {
                        mpReason = MediaMusicReason.STARTED_BY_USER
                    }
                }
            }
            711 -> {
                mpState = MediaMusicPlayState.PAUSE
                // State 711 with reason 725 gives PAUSE and PAUSED_BY_USER; state 711 with any
                // other reason still gives PAUSE but with UNKNOWN.
                if (reason == 725) {
                    mpReason = MediaMusicReason.PAUSED_BY_USER
                }
            }
            713 -> {
                when (reason) {
                    723 -> {
                        mpReason = MediaMusicReason.ALL_LOOPS_COMPLETED
                    }
                    724 -> {
                        mpReason = MediaMusicReason.STOPPED_BY_USER
                    }
                }
            }
            // State 714 leaves the play state at STOP and differs from 713 only in the reasons it
            // maps to.
            714 -> {
                when (reason) {
                    701 -> {
                        mpReason = MediaMusicReason.CAN_NOT_OPEN
                    }
                    702 -> {
                        mpReason = MediaMusicReason.TOO_FREQUENT_CALL
                    }
                    703 -> {
                        mpReason = MediaMusicReason.INTERRUPTED_EOF
                    }
                }
            }
        }
        // Exactly one listener call is made per engine event, whatever the codes are.
        callback.onMusicPlayStateChanged(mpState, mpReason)
    }

    override fun onAudioRouteChanged(routing: Int) {
        callback.onAudioRouteChanged(routing)
    }

    override fun onAudioVolumeIndication(speakers: Array<out AudioVolumeInfo>?, totalVolume: Int) {
        // A null array ends the call with no listener callback at all.
        speakers ?: return
        val noLocalSpeakersInfo : MutableList<SpeakerVolumeInfo> = mutableListOf()
        var localSpeakerInfo : SpeakerVolumeInfo? = null
        for (speaker in speakers) {
            // An entry with uid 0 is treated as the local user; if several appear, the last one
            // wins.
            if (speaker.uid == 0) {
                localSpeakerInfo = SpeakerVolumeInfo(speaker.uid, speaker.volume, speaker.vad)
            } else {
                noLocalSpeakersInfo.add(SpeakerVolumeInfo(speaker.uid, speaker.volume, speaker.vad))
            }
        }
        when {
            // When a local entry is present, only the local callback fires and the remote list is
            // dropped. For example, entries for uid 0 and uid 123 produce just onLocalAudioVolume
            // for uid 0, while entries for 123 and 456 produce onRemoteAudioVolume with both.
            localSpeakerInfo != null -> {
                callback.onLocalAudioVolume(localSpeakerInfo)
            }
            else -> {
                callback.onRemoteAudioVolume(noLocalSpeakersInfo)
            }
        }
    }

    override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
        callback.onClientRoleChanged(oldRole, newRole)
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        // Raw Agora connection state codes
        val connectState = when (state) {
            1 -> ConnectionState.DISCONNECTED
            2 -> ConnectionState.CONNECTING
            3 -> ConnectionState.CONNECTED
            4 -> ConnectionState.RECONNECTING
            5 -> ConnectionState.FAILED
            else -> ConnectionState.CONNECTED
        }
        // Raw Agora connection change reason codes
        val connectReason = when (reason) {
            3 -> ConnectionReason.BANNED_BY_SERVER
            13 -> ConnectionReason.CLIENT_IP_ADDRESS_CHANGED
            0 -> ConnectionReason.CONNECTING
            2 -> ConnectionReason.INTERRUPTED
            4 -> ConnectionReason.JOIN_FAILED
            1 -> ConnectionReason.JOIN_SUCCESS
            14 -> ConnectionReason.KEEP_ALIVE_TIMEOUT
            5 -> ConnectionReason.LEAVE_CHANNEL
            6 -> ConnectionReason.INVALID_APP_ID
            8 -> ConnectionReason.INVALID_TOKEN
            7 -> ConnectionReason.INVALID_CHANNEL_NAME
            10 -> ConnectionReason.REJECTED_BY_SERVER
            12 -> ConnectionReason.RENEW_TOKEN
            11 -> ConnectionReason.SETTING_PROXY_SERVER
            9 -> ConnectionReason.TOKEN_EXPIRED
            19 -> ConnectionReason.SAME_UID_LOGIN
            20 -> ConnectionReason.TOO_MANY_BROADCASTERS
            else -> ConnectionReason.JOIN_SUCCESS
        }
        callback.onConnectionStateChanged(connectState, connectReason)
    }

    override fun onError(err: Int) {
        // Every error is logged with its raw code before mapping, so codes that collapse into
        // UN_HANDLED can still be told apart in the log.
        Logger2.error("tag_media_agora", "onError, err:$err")
        // Raw Agora error codes
        val rtcError = when (err) {
            17 -> RtcError.JOIN_CHANNEL_REJECTED
            1008 -> RtcError.ADM_INIT_PLAYOUT
            1005 -> RtcError.ADM_GENERAL_ERROR
            else -> RtcError.UN_HANDLED
        }
        callback.onError(rtcError)
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        // elapsed is widened to Long here and in onRejoinChannelSuccess to match the listener's
        // signature.
        callback.onJoinSuccess(channel, uid, elapsed.toLong())
    }

    override fun onLeaveChannel(stats: RtcStats?) {
        // When the engine passes null stats, the listener receives null instead of a zero-filled
        // stats object.
        val rs = stats?.let {
            CallStats(
                it.totalDuration, it.txAudioKBitRate, it.rxAudioKBitRate,
                it.lastmileDelay, it.gatewayRtt
            )
        }
        callback.onLeaveChannel(rs)
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        callback.onUserMuteChanged(uid, txQuality, rxQuality)
    }

    override fun onNetworkTypeChanged(type: Int) {
        callback.onNetworkTypeChanged(type)
    }

    override fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        callback.onRejoinSuccess(channel, uid, elapsed.toLong())
    }

    override fun onRequestToken() {
        callback.onRequestToken()
    }

    override fun onTokenPrivilegeWillExpire(token: String?) {
        callback.onTokenPrivilegeWillExpire(token)
    }

    override fun pauseEffect(soundId: Int): Int {
        // When the engine has no audioEffectManager, this and the other effect methods below
        // return 0 without calling anything.
        return engine.audioEffectManager?.pauseEffect(soundId) ?: 0
    }

    override fun playEffect(soundId: Int, filePath: String, loopCount: Int, pitch: Double, pan: Double, gain: Double, publish: Boolean, startPos: Int): Int {
        return engine.audioEffectManager?.playEffect(soundId, filePath, loopCount, pitch, pan, gain, publish, startPos) ?: 0
    }

    override fun resumeEffect(soundId: Int): Int {
        return engine.audioEffectManager?.resumeEffect(soundId) ?: 0
    }

    override fun setVolumeOfEffect(soundId: Int, volume: Double): Int {
        return engine.audioEffectManager?.setVolumeOfEffect(soundId, volume) ?: 0
    }

    override fun stopEffect(soundId: Int): Int {
        return engine.audioEffectManager?.stopEffect(soundId) ?: 0
    }
}
