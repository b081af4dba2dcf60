/*
 * Adapts the TRTC SDK's shared TRTCCloud instance to the RtcEngine2 interface for a voice chat
 * room, translating SDK callbacks into RtcEventListener events. Room state (roomId, userId,
 * inRoom, enterRoomTime) is written by joinChannelWithToken, confirmed by the listener's
 * onEnterRoom and reset by leaveChannel; several control methods do nothing until inRoom is true.
 * Background music runs through the audio effect manager with one current track held in
 * playMusicId and musicFilePath, stable per-path ids from musicIdByPath, and a per-track observer
 * that reports play state changes. Short effects use caller-supplied ids directly, and captured
 * microphone frames can be forwarded through AudioFrameForwarder. The methods that change state
 * return 0 whether or not the SDK call took effect.
 */
package app.trtc

import android.os.Bundle
import android.os.SystemClock
import app.log.Logger2
import app.rtc.RecordAudioCallback
import app.rtc.RtcConfig
import app.rtc.RtcEngine2
import app.rtc.RtcEventListener
import app.rtc.WeNextAudioVolumeInfo as SpeakerVolumeInfo
import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.media.data.MediaMusicReason
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.media.rtc.RawAudioFrameOpMode
import com.lanlatix.frame.media.rtc.RtcError
import com.lanlatix.frame.media.rtc.RtcRole
import com.lanlatix.frame.util.toIntOr
import com.tencent.liteav.audio.TXAudioEffectManager.AudioMusicParam
import com.tencent.liteav.audio.TXAudioEffectManager.TXMusicPlayObserver
import com.tencent.liteav.device.TXDeviceManager
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudDef.TRTCAudioFrame
import com.tencent.trtc.TRTCCloudDef.TRTCAudioFrameCallbackFormat
import com.tencent.trtc.TRTCCloudDef.TRTCVolumeInfo
import com.tencent.trtc.TRTCCloudListener
import com.tencent.trtc.TRTCCloudListener.TRTCAudioFrameListener
import com.tencent.trtc.TRTCStatistics

class TrtcRtcEngine(
    private val config: RtcConfig,
    private val callback: RtcEventListener,
) : RtcEngine2 {

    /**
     * The !! throws if the SDK returns no instance; destroy() releases this shared instance, so
     * the engine is not usable afterwards.
     */
    private val trtcCloud: TRTCCloud = TRTCCloud.sharedInstance(config.context)!!

    /**
     * 0 means no room; set by joinChannelWithToken and cleared by leaveChannel, and also used by
     * onUserVoiceVolume to tell the local entry from remote ones.
     */
    private var userId: Int = 0

    private var roomId: String? = null

    // 是否已进入房间
    private var inRoom: Boolean = false

    override val rtcType: RtcType = RtcType.T_RTC

    /**
     * Reset on each join so onEnterRoom can report how long entering took, measured on the
     * monotonic elapsedRealtime clock.
     */
    private var enterRoomTime: Long = SystemClock.elapsedRealtime()

    init {
        // The log directory is set before the listener is attached.
        TRTCCloud.setLogDirPath(config.logPath)
        // Only interval and reportVad reach the SDK, so volume callbacks arrive about every 300 ms
        // without voice activity detection; audioRoute is not used.
        setDefaultAudioRouting(
            interval = 300, audioRoute = 3, reportVad = false
        )
        trtcCloud.setListener(object : TRTCCloudListener() {
            override fun onEnterRoom(result: Long) {
                super.onEnterRoom(result)
                // roomId is copied first because the failure branch's leaveChannel clears it.
                val tempChannel = roomId
                val elapsed = SystemClock.elapsedRealtime() - enterRoomTime
                // Only a positive result counts as joined; zero or negative takes the rejection
                // path.
                if (result > 0) {
                    inRoom = true
                    callback.onJoinSuccess(tempChannel, userId, elapsed)
                } else {
                    // leaveChannel exits the room and clears roomId, userId and inRoom before the
                    // rejection is reported.
                    leaveChannel()
                    callback.onError(RtcError.JOIN_CHANNEL_REJECTED)
                }
            }

            override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
                super.onError(errCode, errMsg, extraInfo)
                // Only these two SDK codes are mapped; every other error code is dropped without
                // reaching the callback.
                if (errCode == -1302) {
                    callback.onError(RtcError.ADM_GENERAL_ERROR)
                } else if (errCode == -1321) {
                    callback.onError(RtcError.ADM_INIT_PLAYOUT)
                }
            }

            override fun onExitRoom(reason: Int) {
                super.onExitRoom(reason)
                // The channel is always reported as null, whatever the exit reason.
                callback.onLeaveChannel(null)
            }

            // This override and onStatistics only call super, so nothing from them reaches the
            // callback.
            override fun onNetworkQuality(
                localQuality: TRTCCloudDef.TRTCQuality?,
                remoteQualities: ArrayList<TRTCCloudDef.TRTCQuality>?
            ) {
                super.onNetworkQuality(localQuality, remoteQualities)
            }

            override fun onStatistics(statistics: TRTCStatistics?) {
                super.onStatistics(statistics)
            }

            override fun onUserVoiceVolume(list: ArrayList<TRTCVolumeInfo>?, totalVolume: Int) {
                super.onUserVoiceVolume(list, totalVolume)
                // Entries whose userId parses to a non-zero value other than our own are remote;
                // all others, including our own id and any that toIntOr maps to 0, go to current,
                // and the last such entry wins. Example with userId 42 and entries "", "42", "77":
                // "77" is remote, current ends as the "42" entry, and current is null if no entry
                // falls into that branch.
                if (list == null) return
                var current: SpeakerVolumeInfo? = null
                val others = buildList {
                    list.forEach {
                        val tempUserId = it.userId.toIntOr(0)
                        if (tempUserId != 0 && tempUserId != userId) {
                            add(SpeakerVolumeInfo(tempUserId, it.volume, it.vad))
                        } else {
                            current = SpeakerVolumeInfo(tempUserId, it.volume, it.vad)
                        }
                    }
                }
                callback.onLocalAudioVolume(current)
                callback.onRemoteAudioVolume(others)
            }
        })
    }

    override fun muteLocalAudio(mute: Boolean): Int {
        // The mute state is not stored, so a call made before the room is joined has no later
        // effect.
        if (!inRoom) return 0
        trtcCloud.muteLocalAudio(mute)
        return 0
    }

    override fun enableAudio(enable: Boolean): Int {
        if (!inRoom) return 0
        if (enable) {
            // The capture quality depends on callback.isMuted(): SPEECH when true, DEFAULT
            // otherwise.
            trtcCloud.startLocalAudio(
                if (callback.isMuted()) TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH else TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT
            )
        } else {
            trtcCloud.stopLocalAudio()
        }
        return 0
    }

    override fun setAudioProfile(profile: Int) {
        // The profile value is passed to setSystemVolumeType unchanged.
        trtcCloud.setSystemVolumeType(profile)
    }

    override fun getAudioMixingCurrentPosition(): Int {
        // Reads the current track's position, or 0 when the SDK has no audio effect manager.
        return trtcCloud.audioEffectManager?.getMusicCurrentPosInMS(playMusicId)?.toInt() ?: 0
    }

    private var speakerphoneOn: Boolean = false

    override fun setEnableSpeakerphone(speakerphone: Boolean): Int {
        // Before joining, the route is neither applied nor recorded in speakerphoneOn.
        if (!inRoom) return 0
        // 听筒与扬声器切换
        speakerphoneOn = speakerphone
        if (speakerphone) {
            trtcCloud.deviceManager?.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone)
        } else {
            trtcCloud.deviceManager?.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece)
        }
        return 0
    }

    override fun setClientRole(role: RtcRole): Int {
        if (!inRoom) return 0
        // Any role other than BROADCASTER is sent as audience.
        val roleValue = when (role) {
            RtcRole.BROADCASTER -> {
                TRTCCloudDef.TRTCRoleAnchor
            }
            else -> {
                TRTCCloudDef.TRTCRoleAudience
            }
        }
        trtcCloud.switchRole(roleValue)
        return 0
    }

    override fun pauseAudioMixing(): Int {
        trtcCloud.audioEffectManager?.pausePlayMusic(playMusicId)
        // PAUSE is reported without checking whether a track is playing.
        callback.onMusicPlayStateChanged(MediaMusicPlayState.PAUSE, MediaMusicReason.PAUSED_BY_USER)
        return 0
    }

    override fun leaveChannel(): Int {
        // Local state is cleared straight away, while the SDK reports the exit later through
        // onExitRoom.
        trtcCloud.exitRoom()
        inRoom = false
        roomId = null
        userId = 0
        return 0
    }

    override fun renewToken(token: String?): Int {
        return 0
    }

    override fun setLogLevel(level: Int): Int {
        TRTCCloud.setLogLevel(level)
        return 0
    }

    override fun resumeAudioMixing(): Int {
        trtcCloud.audioEffectManager?.resumePlayMusic(playMusicId)
        callback.onMusicPlayStateChanged(MediaMusicPlayState.PLAY, MediaMusicReason.RESUMED_BY_USER)
        return 0
    }

    override fun registerRecordAudioCallback(recordAudioCallback: RecordAudioCallback?): Int {
        // A null callback or null record parameters both detach the frame listener, so no frames
        // are delivered.
        if (recordAudioCallback == null) {
            trtcCloud.setAudioFrameListener(null)
            return 0
        }
        val recordAudioParams = recordAudioCallback.getRecordAudioParams()
        if (recordAudioParams == null) {
            trtcCloud.setAudioFrameListener(null)
            return 0
        }
        // The callback format is configured before the listener is attached; any mode other than
        // READ_WRITE becomes read-only.
        trtcCloud.setCapturedAudioFrameCallbackFormat(
            TRTCAudioFrameCallbackFormat().also {
                it.sampleRate = recordAudioParams.sampleRate.sampleRate
                it.channel = recordAudioParams.channel.channel
                it.samplesPerCall = recordAudioParams.samplesPerCall
                it.mode = when (recordAudioParams.mode) {
                    RawAudioFrameOpMode.READ_WRITE -> {
                        TRTCCloudDef.TRTC_AUDIO_FRAME_OPERATION_MODE_READ_WRITE
                    }
                    else -> {
                        TRTCCloudDef.TRTC_AUDIO_FRAME_OPERATION_MODE_READ_ONLY
                    }
                }
            }
        )
        trtcCloud.setAudioFrameListener(AudioFrameForwarder(recordAudioCallback))
        return 0
    }

    override fun adjustVolume(volume: Int): Int {
        return 0
    }

    override fun setDefaultAudioRouting(interval: Int, audioRoute: Int, reportVad: Boolean): Int {
        trtcCloud.enableAudioVolumeEvaluation(interval, reportVad)
        return 0
    }

    override fun joinChannelWithToken(
        token: String, channelName: String, extraInfo: String?, uid: Int
    ): Int {
        // Time, room and user are stored before enterRoom so that onEnterRoom can read them.
        enterRoomTime = SystemClock.elapsedRealtime()
        roomId = channelName
        userId = uid
        // Every join starts as audience in the voice chat room scene; setClientRole switches the
        // role after the room is joined.
        val roleValue = TRTCCloudDef.TRTCRoleAudience
        val param = TRTCCloudDef.TRTCParams().also {
            // A non-numeric appId becomes 0 through toIntOr.
            it.sdkAppId = config.appId.toIntOr(0)
            // 用户 ID
            it.userId = uid.toString()
            // 房间号
            it.strRoomId = channelName
            // 用户 ID 的鉴权密钥
            it.userSig = token
            // 用户的角色: 主播或观众
            it.role = roleValue
        }
        val scene = TRTCCloudDef.TRTC_APP_SCENE_VOICECHATROOM
        trtcCloud.enterRoom(param, scene)
        return 0
    }

    override fun setAudioMixingVolume(volume: Int): Int {
        // One value is used for both local playout and publishing, and it is stored so that the
        // next startAudioMixing applies it to its new track.
        musicPlayoutVolume = volume
        musicPublishVolume = volume
        trtcCloud.audioEffectManager?.setAllMusicVolume(volume)
        return 0
    }

    override fun startAudioMixing(
        filePath: String, loopback: Boolean, replace: Boolean, cycle: Int
    ): Int {
        // Each path keeps one id for the engine's lifetime. Example: "a.mp3" first gets 1 and
        // "b.mp3" gets 2; replaying "a.mp3" reuses 1.
        var musicId = musicIdByPath[filePath]
        if (musicId == null) {
            musicId = ++musicIdSeed
            musicIdByPath[filePath] = musicId
        }
        // Starting the track that is already current only resumes it, ignoring loopback and cycle,
        // and reports PLAY with RESUMED_BY_USER.
        if (playMusicId == musicId) {
            resumeAudioMixing()
            return 0
        }
        // Switching tracks stops the old one first, which also emits STOP with STOPPED_BY_USER
        // before the new track starts.
        if (playMusicId > 0) {
            stopAudioMixing()
        }
        // Both callbacks compare id with playMusicId, so events from a track that is no longer
        // current are only logged.
        trtcCloud.audioEffectManager?.setMusicObserver(
            musicId,
            object : TXMusicPlayObserver {
                override fun onComplete(id: Int, errCode: Int) {
                    if (playMusicId != id) {
                        Logger2.w(
                            "tag_media_trtc",
                            "onComplete music not match, roomId:${roomId}, playMusicId:$playMusicId, id:$id"
                        )
                        return
                    }
                    // A non-zero errCode ends the track as INTERRUPTED_EOF; a normal finish clears
                    // the same state and reports ALL_LOOPS_COMPLETED.
                    if (errCode != 0) {
                        trtcCloud.audioEffectManager?.stopPlayMusic(playMusicId)
                        playMusicId = 0
                        musicFilePath = ""
                        Logger2.w(
                            "tag_media_trtc",
                            "onComplete error, roomId:${roomId}, id:$id, errCode:$errCode"
                        )
                        callback.onMusicPlayStateChanged(
                            MediaMusicPlayState.STOP, MediaMusicReason.INTERRUPTED_EOF
                        )
                        return
                    }
                    playMusicId = 0
                    musicFilePath = ""
                    callback.onMusicPlayStateChanged(
                        MediaMusicPlayState.STOP, MediaMusicReason.ALL_LOOPS_COMPLETED
                    )
                }

                override fun onPlayProgress(id: Int, curPtsMS: Long, durationMS: Long) {
                }

                override fun onStart(id: Int, errCode: Int) {
                    if (playMusicId != id) {
                        Logger2.w(
                            "tag_media_trtc",
                            "onStart music not match, roomId:${roomId}, playMusicId:$playMusicId, id:$id"
                        )
                        return
                    }
                    if (errCode != 0) {
                        Logger2.w(
                            "tag_media_trtc",
                            "onStart error, roomId:${roomId}, id:$id, errCode:$errCode"
                        )
                        // stopAudioMixing clears the current track and reports STOP with
                        // STOPPED_BY_USER, not a separate error reason.
                        stopAudioMixing()
                        return
                    }
                    callback.onMusicPlayStateChanged(
                        MediaMusicPlayState.PLAY, MediaMusicReason.STARTED_BY_USER
                    )
                }
            }
        )
        // playMusicId is set before startPlayMusic so the observer's id checks already match the
        // new track when its callbacks fire.
        playMusicId = musicId
        musicFilePath = filePath
        // loopback true means local playback only, so the track is published only when loopback is
        // false.
        val audioLoop = !loopback
        val audioParam = AudioMusicParam(musicId, filePath)
        // cycle counts total plays and loopCount counts repeats: cycle 1 gives 0 and plays once,
        // cycle 3 gives 2.
        audioParam.loopCount = cycle - 1
        audioParam.publish = audioLoop
        // Stored volumes are applied to this id before playback starts.
        trtcCloud.audioEffectManager?.setMusicPublishVolume(musicId, musicPublishVolume)
        trtcCloud.audioEffectManager?.setMusicPlayoutVolume(musicId, musicPlayoutVolume)
        trtcCloud.audioEffectManager?.startPlayMusic(audioParam)
        return 0
    }

    override fun stopAudioMixing(): Int {
        // Also runs when playMusicId is 0, and STOPPED_BY_USER is reported even then.
        trtcCloud.audioEffectManager?.stopPlayMusic(playMusicId)
        playMusicId = 0
        musicFilePath = ""
        callback.onMusicPlayStateChanged(MediaMusicPlayState.STOP, MediaMusicReason.STOPPED_BY_USER)
        return 0
    }

    override fun setAudioMixingPosition(positionMs: Int): Int {
        trtcCloud.audioEffectManager?.seekMusicToPosInMS(playMusicId, positionMs)
        return 0
    }

    /**
     * 获取音频时长
     */
    override fun getAudioMixingDuration(): Int {
        // Duration is looked up by file path rather than id; with no current track the path is
        // empty.
        return trtcCloud.audioEffectManager?.getMusicDurationInMS(musicFilePath)?.toInt() ?: 0
    }

    override fun getAudioMixingLocalVolume(): Int {
        // Returns the last value from setAudioMixingVolume, or 100 if it was never called; the SDK
        // is not queried.
        return musicPlayoutVolume
    }

    override fun destroy() {
        TRTCCloud.destroySharedInstance()
    }

    // 当前播放的音乐 id 与文件路径
    private var playMusicId = 0
    private var musicFilePath = ""

    /**
     * The seed is pre-incremented, so ids start at 1 and 0 can mean no current track.
     */
    private var musicIdSeed = 0
    private val musicIdByPath = HashMap<String, Int>()

    private var musicPlayoutVolume: Int = 100
    private var musicPublishVolume: Int = 100

    override fun pauseEffect(effectId: Int): Int {
        // Effect ids go to the same audio effect manager calls as music ids, so an effectId that
        // equals a musicIdByPath value addresses that track.
        trtcCloud.audioEffectManager?.pausePlayMusic(effectId)
        return 0
    }

    override fun playEffect(
        effectId: Int,
        filePath: String,
        loopCount: Int,
        pitch: Double,
        pan: Double,
        gain: Double,
        publish: Boolean,
        startPos: Int
    ): Int {
        val audioParam =
            AudioMusicParam(effectId, filePath).also {
                // -1 means loop indefinitely and is mapped to Int.MAX_VALUE; only effectId,
                // filePath, loopCount and publish reach the SDK, while pitch, pan, gain and
                // startPos are not applied.
                it.loopCount = if (loopCount == -1) {
                    Int.MAX_VALUE
                } else loopCount
                it.publish = publish
                it.isShortFile = true
            }
        trtcCloud.audioEffectManager?.startPlayMusic(audioParam)
        return 0
    }

    override fun resumeEffect(effectId: Int): Int {
        trtcCloud.audioEffectManager?.resumePlayMusic(effectId)
        return 0
    }

    override fun setVolumeOfEffect(effectId: Int, volume: Double): Int {
        // Only playout volume is changed, and the Double is truncated, so 55.9 becomes 55.
        trtcCloud.audioEffectManager?.setMusicPlayoutVolume(effectId, volume.toInt())
        return 0
    }

    override fun stopEffect(effectId: Int): Int {
        trtcCloud.audioEffectManager?.stopPlayMusic(effectId)
        return 0
    }

    /**
     * Passes only the captured microphone frame's data, or null for a null frame, to the record
     * callback; the other frame types are received and ignored.
     */
    private class AudioFrameForwarder(private val recordAudioCallback: RecordAudioCallback) :
        TRTCAudioFrameListener {
        override fun onCapturedAudioFrame(frame: TRTCAudioFrame?) {
            if (frame == null) {
                recordAudioCallback.onRecordAudio(null)
            } else {
                recordAudioCallback.onRecordAudio(frame.data)
            }
        }

        override fun onLocalProcessedAudioFrame(frame: TRTCAudioFrame?) {
        }

        override fun onMixedAllAudioFrame(frame: TRTCAudioFrame?) {
        }

        override fun onMixedPlayAudioFrame(frame: TRTCAudioFrame?) {
        }

        override fun onRemoteUserAudioFrame(frame: TRTCAudioFrame?, userId: String?) {
        }

        override fun onVoiceEarMonitorAudioFrame(frame: TRTCAudioFrame?) {
        }
    }
}
