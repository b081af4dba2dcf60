/*
 * Wraps a single RTC engine session behind MediaFacade, turning engine callbacks into suspend
 * results, listener events and music state. Join and leave run on a serial handler dispatcher;
 * joinChannel suspends until the engine's success, error or timeout callback resumes it through a
 * per-join MediaEventHandler. Engine volume callbacks are merged on that handler into one set of
 * speaking uids for RtcAudioListener observers. Music playback state changes only when the engine
 * reports them, and that state gates the pause, resume, stop and query calls. Token renewal and
 * automatic rejoin fetch a fresh token for currentChannel through the MediaEngine config.
 */
package com.lanlatix.frame.media

import android.os.Handler
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.media.constant.JoinChannelError
import com.lanlatix.frame.media.constant.MediaChannelNameNull
import com.lanlatix.frame.media.constant.MediaTokenNull
import com.lanlatix.frame.media.data.AudioRouter
import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.media.data.MediaMusicReason
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.media.rtc.AudioChannel
import com.lanlatix.frame.media.rtc.AudioSampleRate
import com.lanlatix.frame.media.rtc.ConnectionReason
import com.lanlatix.frame.media.rtc.ConnectionState
import com.lanlatix.frame.media.rtc.RawAudioFrameOpMode
import com.lanlatix.frame.media.rtc.RtcError
import com.lanlatix.frame.media.rtc.RtcRole
import com.lanlatix.frame.media.stat.MediaChannelStatEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.postOnUiThreadDelayed
import com.lanlatix.frame.util.removeUiCallbacks
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.Logger
import app.rtc2.MediaEngine
import app.media.MusicPlayerCallback
import app.media.RtcAudioListener
import app.util.collect.ObserverList
import app.common.Result2
import app.rtc.WeNextRtcStats as ChannelRtcStats
import app.rtc.RecordAudioCallback
import app.rtc.RecordAudioParams
import app.rtc.RtcEngine2
import app.rtc.RtcEventListener
import app.rtc.WeNextAudioVolumeInfo as SpeakerVolumeInfo

/**
 * Acts as the engine's event listener itself, since getOrCreateRtcEngine passes this to
 * openSession, and as its own coroutine scope bound to the serial handler.
 */
internal class MediaService(private val config: MediaEngine) : MediaFacade, RtcEventListener, CoroutineScope {

    companion object {
        /**
         * How long a join may wait for success or error before the timeout runnable fails it; it
         * is armed only for RTC types other than T_RTC.
         */
        private const val JOIN_CHANNEL_TIMEOUT = 10 * 1000L // 10s
    }

    private var rtcEngine: RtcEngine2? = null

    /**
     * Set as soon as a join starts and cleared by leaveChannel or by a join failure for the same
     * name; isJoined and getToken both depend on it being non-empty.
     */
    private var currentChannel: String? = null

    /**
     * Holds the channel between leaveChannel and the engine's onLeaveChannel so the END stat event
     * can name it; a rejoin to the same name clears it early.
     */
    private var leavingChannel: String? = null

    /**
     * Zero means no joined user; onConnectionStateChanged skips recovery while it is zero or
     * negative.
     */
    private var selfUid: Int = 0

    /**
     * Remembered so an automatic rejoin asks for raw audio frames again exactly as the last join
     * did.
     */
    private var audioFrameCallBack: Boolean = false

    private var selfSpeaking: Boolean = false

    private var muted: Boolean = false

    /**
     * Per-join handler that resumes the suspended joinChannel; replaced on every join, so late
     * engine events always go to the newest one.
     */
    private var joinCallback: MediaEventHandler? = null

    /**
     * Caller's handler from the last join, passed again on automatic rejoin.
     */
    private var joinUserCallback: MediaEventHandler? = null

    /**
     * Path of the track currently reported as playing, while toPlayMusicFilePath is the latest
     * path requested; switchMusicPlayState promotes one to the other.
     */
    private var playMusicFilePath: String? = null

    private var toPlayMusicFilePath: String? = null

    private val handler: Handler = Dispatcher.getSerialHandler()

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others, and the handler
     * dispatcher serialises join and leave with the posted runnables.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + handler.asCoroutineDispatcher()

    private val eventListeners = ObserverList<RtcAudioListener>()
    private val musicListeners = ObserverList<MusicPlayerCallback>()

    /**
     * Only touched inside runnables posted to the serial handler, so the two volume callbacks
     * never update it at the same time.
     */
    private var remoteSpeakingUids = HashSet<Int>()

    private var rtcType: RtcType = RtcType.AGORA_RTC

    private var joinInProgress = AtomicBoolean(false)

    /**
     * A single lazily created instance, so cancelJoinChannelTimeout can remove exactly the
     * runnable that joinChannel posted.
     */
    private val joinChannelTimeout by lazy {
        Runnable {
            // Goes through the pending join's onEvent, which fails the suspended join with
            // "timeout" and clears currentChannel.
            joinCallback?.onEvent(currentChannel, "timeout")
        }
    }

    /**
     * Changed only by engine notifications through switchMusicPlayState, never by the play, pause
     * or stop calls themselves.
     */
    private var musicPlayState = MediaMusicPlayState.STOP

    private val musicPlayProgressRunnable by lazy {
        Runnable { updateMusicPlayProgress() }
    }

    /**
     * incrementAndGet means the first effect id handed out is 1001.
     */
    private val effectIdCounter = AtomicInteger(1000)

    override fun setRole(role: RtcRole) {
       logState("setClientRole, role:$role", true)
        getOrCreateRtcEngine()?.setClientRole(role)
    }

    override fun resumeMusic() {
        logSessionInfo("resumeMusic")
        // Resuming is only forwarded from PAUSE; the engine's later PLAY notification is what
        // updates musicPlayState.
        if (musicPlayState != MediaMusicPlayState.PAUSE) {
            return
        }
        getOrCreateRtcEngine()?.resumeAudioMixing()
    }

    override fun pauseMusic() {
        logSessionInfo("pauseMusic")
        if (musicPlayState != MediaMusicPlayState.PLAY) {
            return
        }
        getOrCreateRtcEngine()?.pauseAudioMixing()
    }

    override fun stopMusic() {
        logSessionInfo("stopMusic")
        if (musicPlayState == MediaMusicPlayState.STOP) {
            return
        }
        getOrCreateRtcEngine()?.stopAudioMixing()
    }

    override fun addListener(l: RtcAudioListener) {
        eventListeners.addIfAbsent(l)
    }

    override fun removeListener(l: RtcAudioListener) {
        eventListeners.remove(l)
    }

    override fun onNetworkTypeChanged(type: Int) {
        logState(" onNetworkTypeChanged, type:$type", true)
    }

    override fun setMusicListener(l: MusicPlayerCallback) {
        musicListeners.addIfAbsent(l)
    }

    /**
     * Fetches a new token off the handler thread and hands it to the engine on the dispatcher
     * named UI; an empty or failed fetch leaves the engine untouched.
     */
    override fun onRequestToken() {
        logState(" onRequestToken")
        launch(Dispatcher.WENEXT_THREAD_POOL) token@{
            val newToken = getToken()
            if (newToken.isNullOrEmpty()) {
                logState(" onRequestToken, token is null", true)
                return@token
            }
            withContext(Dispatcher.UI) {
                logState(" onRequestToken, renewToken", true)
                getOrCreateRtcEngine()?.renewToken(newToken)
            }
        }
    }

    override fun onUserMuteChanged(i: Int, i1: Int, i2: Int) {
        // ignore
    }

    override fun setMuted(enable: Boolean) {
        // Cached so isMuted answers without the engine, even when no engine could be created.
        muted = enable
        getOrCreateRtcEngine()?.muteLocalAudio(enable)

    }

    override fun onJoinSuccess(channel: String?, uid: Int, elapsed: Long) {
        logState("onJoinChannelSuccess, channel$channel, uid:$uid, elapsed:$elapsed", true)
        // Success for any other channel is ignored, so a late success from an abandoned join
        // cannot complete the current one.
        if (currentChannel == channel) {
            joinCallback?.onCompleted()
        }
    }

    override fun stopSoundEffect(id: Int) {
        getOrCreateRtcEngine()?.stopEffect(id)
    }

    /**
     * Recovers only when the token expired or the connection failed, and only while a channel and
     * a positive uid are set.
     */
    override fun onConnectionStateChanged(state: ConnectionState, reason: ConnectionReason) {
        logState("onConnectionStateChanged, state$state, reason:$reason", true)
        launch(coroutineContext) {
            val channel = currentChannel
            val uid = selfUid
            if (channel.isNullOrEmpty()) return@launch
            if (uid <= 0) return@launch
            if (reason != ConnectionReason.TOKEN_EXPIRED &&
                state != ConnectionState.FAILED
            ) return@launch

            // getToken suspends, so currentChannel is read again afterwards in case a leave or
            // another join happened meanwhile.
            val token = getToken()
            if (token.isNullOrEmpty()) return@launch
            val ch = currentChannel
            if (ch.isNullOrEmpty()) return@launch
            if (state == ConnectionState.FAILED) {
                // leaveChannel clears currentChannel and selfUid, which is why both were captured
                // into ch and uid before this call.
                leaveChannel()
            }
            // Rejoins with the saved uid, audio-frame choice and caller handler; joinChannel
            // resets currentChannel, selfUid and the join handlers.
            joinChannel(ch, token, uid, audioFrameCallBack, joinUserCallback)
        }
    }

    private fun cancelJoinChannelTimeout() {
        handler.removeCallbacks(joinChannelTimeout)
    }

    /**
     * Runs on the serial handler: rebuilds the remote set from entries with positive volume, then
     * adds selfUid if the local user is speaking. Example: uid 5 at volume 0, uid 7 at 30,
     * selfSpeaking true and selfUid 42 give {7, 42}.
     */
    override fun onRemoteAudioVolume(volumeInfos: List<SpeakerVolumeInfo>) {
        Dispatcher.postRunnable(handler, {
            remoteSpeakingUids.clear()
            for (info in volumeInfos) {
                if (info.volume <= 0) continue
                remoteSpeakingUids.add(info.uid)
            }
            // Listeners get a fresh copy, so clearing remoteSpeakingUids on the next update never
            // changes a set they still hold.
            val result = HashSet<Int>(remoteSpeakingUids.size + 1)
            result.addAll(remoteSpeakingUids)
            if (selfSpeaking) {
                result.add(selfUid)
            }
            eventListeners.forEach { it.onUidSetChanged(result) }
        })
    }

    override fun onLocalAudioVolume(volumeInfo: SpeakerVolumeInfo?) {
        Dispatcher.postRunnable(handler, {
            // A null info counts as silent; otherwise any positive volume marks the local user as
            // speaking, and the merged set is sent again.
            selfSpeaking = volumeInfo?.volume != null && volumeInfo.volume > 0
            val result = HashSet<Int>(remoteSpeakingUids.size + 1)
            result.addAll(remoteSpeakingUids)
            if (selfSpeaking) {
                result.add(selfUid)
            }
            eventListeners.forEach { it.onUidSetChanged(result) }
        })
    }

    override fun getRtcType(): RtcType {
        return rtcType
    }

    /**
     * Returns the new id even when no engine exists, so callers can pass it to pause, resume, stop
     * or setSoundEffectVolume.
     */
    override fun playSoundEffect(filePath: String, loopCount: Int, publish: Boolean): Int {
        val id = effectIdCounter.incrementAndGet()
        getOrCreateRtcEngine()?.playEffect(
            id,
            filePath,
            loopCount,
            1.0,
            0.0,
            100.0,
            publish,
            0
        )
        return id
    }

    override fun pauseSoundEffect(id: Int) {
        getOrCreateRtcEngine()?.pauseEffect(id)
    }

    override fun resumeSoundEffect(id: Int) {
        getOrCreateRtcEngine()?.resumeEffect(id)
    }

    override fun onTokenPrivilegeWillExpire(token: String?) {
        logState(" onTokenPrivilegeWillExpire, token:$token")
        // Same renewal path as onRequestToken; the expiring token passed in is only logged.
        launch(Dispatcher.WENEXT_THREAD_POOL) token@{
            val newToken = getToken()
            if (newToken.isNullOrEmpty()) {
                logState(" onTokenPrivilegeWillExpire, newToken is null", true)
                return@token
            }
            withContext(Dispatcher.UI) {
                logState(" onTokenPrivilegeWillExpire, renewToken", true)
                getOrCreateRtcEngine()?.renewToken(newToken)
            }
        }
    }

    override fun onLeaveChannel(stats: ChannelRtcStats?) {
        logState(
            "onLeaveChannel, leavingChannel:$leavingChannel, totalDuration:${stats?.totalDuration}" +
                ", txAudioKBitRate:${stats?.txAudioKBitRate}, rxAudioKBitRate:${stats?.rxAudioKBitRate}" +
                ", lastmileDelay:${stats?.lastmileDelay}, gatewayRtt:${stats?.gatewayRtt}",
            true
        )
        // Closes the START event that leaveChannel reported, using the saved leavingChannel name.
        MediaChannelStatEvent(MediaChannelStatEvent.Action.LEAVE).apply {
            channelParam.setValue(leavingChannel)
            stepParam.setValue(MediaChannelStatEvent.STEP.END)
            resultParam.setValue(CommonEventValue.Result.SUCCESS)
        }.report()
        leavingChannel = null
        // Unregisters the raw audio callback that joinChannel may have registered, and resets the
        // flag to match.
        getOrCreateRtcEngine()?.registerRecordAudioCallback(null)
        audioFrameCallBack = false
    }

    override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
        logState("onClientRoleChanged, oldRole$oldRole, newRole:$newRole", true)
    }

    /**
     * Lazily opens a session for the current rtcType; after setRtcType changes the type, the next
     * call destroys the old engine and opens a new one. The check is repeated inside the lock so
     * two racing callers open only one session.
     */
    private fun getOrCreateRtcEngine(): RtcEngine2? {
        val type = getRtcType()
        if (rtcEngine?.rtcType == type) {
            return rtcEngine
        }
        synchronized(this) {
            if (rtcEngine?.rtcType != type) {
                rtcEngine?.destroy()
                rtcEngine = null
                rtcEngine = config.openSession(type, this)
            }
            return rtcEngine
        }
    }

    override fun setEnableSpeakerphone(enable: Boolean) {
        logState("setEnableSpeakerphone, enable:$enable")
        getOrCreateRtcEngine()?.setEnableSpeakerphone(enable)
    }

    override fun setRtcType(rtcType: RtcType) {
        this.rtcType = rtcType
    }

    override fun isInitialized(): Boolean {
        return config.isReady()
    }

    override fun onRejoinSuccess(channel: String?, uid: Int, elapsed: Long) {
        logState("onRejoinChannelSuccess, channel$channel, uid:$uid, elapsed:$elapsed", true)
    }

    override fun isMuted(): Boolean {
        return muted
    }

    override fun isJoined(): Boolean {
        return !currentChannel.isNullOrEmpty()
    }

    /**
     * Returns null when no channel is set or the fetch is anything other than Result2.Success, and
     * every caller treats null or empty as "do not renew or rejoin".
     */
    private suspend fun getToken(): String? {
        if (currentChannel.isNullOrEmpty()) {
            logState(" getToken, currentChannel is null", true)
            return null
        }
        val result = config.fetchToken(currentChannel!!, getRtcType())
        if (result !is Result2.Success) {
            logState(" getToken, failed", true)
            return null
        }
        return result.data
    }

    /**
     * Returns Failure at once for an empty name or token; otherwise suspends until success, an
     * engine error, rejection or the timeout resumes it.
     */
    override suspend fun joinChannel(
        channelName: String,
        token: String,
        uid: Int,
        needAudioFrameCallBack: Boolean,
        callback: MediaEventHandler?
    ): Result2<Any> = withContext(coroutineContext) {
        if (channelName.isEmpty()) {
            return@withContext Result2.Failure(MediaChannelNameNull())
        }
        if (token.isEmpty()) {
            return@withContext Result2.Failure(MediaTokenNull())
        }
        // Joining the channel that is still being left drops the pending leave name, so
        // onLeaveChannel will not report it under that name.
        if (channelName == leavingChannel) {
            leavingChannel = null
        }
        audioFrameCallBack = needAudioFrameCallBack
        // Arms the timeout only for types other than T_RTC; a T_RTC join waits for the engine's
        // success or error callback alone.
        if (getRtcType() != RtcType.T_RTC) {
            cancelJoinChannelTimeout()
            Dispatcher.postDelayed(
                handler,
                joinChannelTimeout,
                JOIN_CHANNEL_TIMEOUT
            )
        }

        // The join result arrives through whichever of timeout, error or
        // success comes first. The resumed flag and the isActive check make sure the continuation
        // is resumed at most once.
        return@withContext suspendCancellableCoroutine<Result2<Any>> { cont ->
            currentChannel = channelName
            // These are set inside the suspend block so they are in place before
            // joinChannelWithToken can trigger callbacks.
            selfUid = uid
            joinUserCallback = callback
            joinCallback = object : MediaEventHandler {
                private var resumed = false

                override fun onEvent(channel: String?, errCode: String) {
                    cancelJoinChannelTimeout()
                    // Only clears state if the failure is for the channel being joined, leaving a
                    // newer join's state alone.
                    if (channel == currentChannel) {
                        currentChannel = null
                        selfUid = 0
                    }
                    if (cont.isActive && !resumed) {
                        resumed = true
                        cont.resume(Result2.Failure(JoinChannelError(errCode)))
                    }
                    // The caller's handler hears every failure event, even ones that arrive after
                    // the join already resumed.
                    callback?.onEvent(channel, errCode)
                }

                override fun onCompleted() {
                    cancelJoinChannelTimeout()
                    if (cont.isActive && !resumed) {
                        resumed = true
                        cont.resume(Result2.Success(Any()))
                    }
                    // Likewise forwarded on every success, including a repeat one after
                    // resumption.
                    callback?.onCompleted()
                }
            }

            if (needAudioFrameCallBack) {
                val audioCallback = object : RecordAudioCallback {
                    override fun onRecordAudio(byteArray: ByteArray?) {
                        // Null frames are dropped; each non-null frame is handed to every
                        // RtcAudioListener unchanged.
                        if (byteArray == null) return
                        eventListeners.forEach {
                            it.onAudioData(byteArray)
                        }
                    }

                    // Requests 16 kHz mono frames in read-only mode, so listeners observe the
                    // recorded audio without altering it.
                    override fun getRecordAudioParams(): RecordAudioParams {
                        return RecordAudioParams(
                            AudioSampleRate.SAMPLE_RATE_16000,
                            AudioChannel.MONO,
                            RawAudioFrameOpMode.READ_ONLY,
                            1024
                        )
                    }
                }
                getOrCreateRtcEngine()
                    ?.registerRecordAudioCallback(audioCallback)
            }

            // A missing engine yields -1, so under AGORA_RTC an engine that failed to open ends
            // the join with JoinChannelError("-1") instead of waiting.
            val ret = getOrCreateRtcEngine()?.joinChannelWithToken(
                token,
                channelName,
                "",
                uid
            ) ?: -1
            // For AGORA_RTC a negative return fails the join at once through the same handler as
            // engine errors; other types report failures only by callback.
            if (getRtcType() == RtcType.AGORA_RTC && ret < 0) {
                joinCallback?.onEvent(channelName, ret.toString())
            }
        }
    }

    /**
     * Reports START only when a channel is set, then clears local join and speaking state right
     * away without waiting for onLeaveChannel; the result is always Success.
     */
    override suspend fun leaveChannel(): Result2<Any> = withContext(coroutineContext) {
        logState("leaveChannel", true)
        if (!currentChannel.isNullOrEmpty()) {
            MediaChannelStatEvent(MediaChannelStatEvent.Action.LEAVE).apply {
                channelParam.setValue(currentChannel)
                stepParam.setValue(MediaChannelStatEvent.STEP.START)
            }.report()
        }
        leavingChannel = currentChannel
        getOrCreateRtcEngine()?.leaveChannel()

        currentChannel = null
        selfUid = 0
        selfSpeaking = false
        remoteSpeakingUids.clear()
        return@withContext Result2.Success(Any())
    }

    override fun playMusic(filePath: String, loopback: Boolean, replace: Boolean, cycle: Int) {
        logSessionInfo("playMusic, filePath:$filePath, loopback:$loopback, replace:$replace, cycle:$cycle")
        // Only the requested path is recorded; it becomes playMusicFilePath when the engine
        // reports the move from STOP to PLAY.
        toPlayMusicFilePath = filePath
        getOrCreateRtcEngine()?.startAudioMixing(filePath, loopback, replace, cycle)
    }

    override fun onMusicPlayStateChanged(
        state: MediaMusicPlayState,
        reason: MediaMusicReason
    ) {
        logSessionInfo("onAudioMixingStateChanged, state:$state, reason:$reason")
        // Removing any pending tick first keeps a single progress loop, even when PLAY is reported
        // several times.
        removeUiCallbacks(musicPlayProgressRunnable)
        switchMusicPlayState(state, reason)
        if (state == MediaMusicPlayState.PLAY) {
            postOnUiThreadDelayed(musicPlayProgressRunnable, 500)
        }
    }

    override fun onError(err: RtcError) {
        Logger.e("tag_media", "currentChannel:$currentChannel, selfUid:$selfUid, onError, err:$err")
        when (err) {
            RtcError.JOIN_CHANNEL_REJECTED -> {
                // A rejection fails the pending join; every error, rejection included, is then
                // passed to the listeners.
                joinCallback?.onEvent(currentChannel, "JOIN_CHANNEL_REJECTED")
            }

            else -> {}
        }
        eventListeners.forEach {
            it.onRtcError(err)
        }
    }

    override fun onAudioRouteChanged(routing: Int) {
        logState("onAudioRouteChanged, routing:$routing")
        eventListeners.forEach {
            it.onAudioRouteChanged(AudioRouter.map(routing))
        }
    }

    /**
     * Progress is position divided by duration, for example 50000 over 200000 giving 0.25, and 0
     * when the duration is not positive. It reschedules itself every 500 ms while the state stays
     * PLAY.
     */
    private fun updateMusicPlayProgress() {
        val duration = getMusicDuration()
        val progress = if (duration <= 0) {
            0F
        } else {
            (getMusicPosition() / duration.toFloat())
        }
        // No progress is sent until a play has been confirmed, because playMusicFilePath is set
        // only on the STOP to PLAY change.
        playMusicFilePath?.let {
            musicListeners.forEach { l ->
                l.onMusicProgress(it, progress)
            }
        }
        if (musicPlayState == MediaMusicPlayState.PLAY) {
            postOnUiThreadDelayed(musicPlayProgressRunnable, 500)
        }
    }

    /**
     * Repeats of the current state are ignored. The path reported is chosen before the fields
     * change, so a PLAY to STOP change still names the track that was playing.
     */
    private fun switchMusicPlayState(
        state: MediaMusicPlayState,
        reason: MediaMusicReason
    ) {
        if (musicPlayState == state) {
            logSessionInfo("switchMusicPlayState, no change, playState:$state, reason:$reason")
            return
        }
        logSessionInfo("switchMusicPlayState, playState:$state, reason:$reason")
        val filePath = playMusicFilePath ?: toPlayMusicFilePath
        // Only a fresh start adopts the requested path; PAUSE to PLAY keeps the track already
        // playing.
        if (musicPlayState == MediaMusicPlayState.STOP && state == MediaMusicPlayState.PLAY) {
            playMusicFilePath = toPlayMusicFilePath
        }
        if (state == MediaMusicPlayState.STOP) {
            playMusicFilePath = null
        }
        musicPlayState = state
        filePath?.let { filePath ->
            musicListeners.forEach {
                it.onMusicPlayStateChanged(filePath, musicPlayState, reason)
            }
        }
    }

    /**
     * Returns 0 while stopped or when there is no engine, which makes updateMusicPlayProgress
     * report 0.
     */
    override fun getMusicDuration(): Int {
        if (musicPlayState == MediaMusicPlayState.STOP) return 0
        return getOrCreateRtcEngine()?.getAudioMixingDuration() ?: 0
    }

    override fun setMusicPlayPos(pos: Int) {
        logSessionInfo("setMusicPlayPos, posMS:$pos")
        // Seeking is ignored while stopped.
        if (musicPlayState == MediaMusicPlayState.STOP) return
        getOrCreateRtcEngine()?.setAudioMixingPosition(pos)
    }

    override fun getMusicPosition(): Int {
        if (musicPlayState == MediaMusicPlayState.STOP) return 0
        return getOrCreateRtcEngine()?.getAudioMixingCurrentPosition() ?: 0
    }

    override fun getMusicLocalVolume(): Int {
        if (musicPlayState == MediaMusicPlayState.STOP) return 0
        val volume = getOrCreateRtcEngine()?.getAudioMixingLocalVolume() ?: 0
        logSessionInfo("getMusicLocalVolume, volume:$volume")
        return volume
    }

    override fun setSoundEffectVolume(effectId: Int, volume: Int) {
        logState("setSoundEffectVolume, volume:$volume")
        getOrCreateRtcEngine()?.setVolumeOfEffect(effectId, volume.toDouble())

    }

    override fun setVolume(volume: Int) {
        getOrCreateRtcEngine()?.setLogLevel(volume)
    }

    override fun setMusicVolume(volume: Int) {
        logSessionInfo("setMusicVolume, volume:$volume")
        getOrCreateRtcEngine()?.setAudioMixingVolume(volume)
    }

    override fun getPlayState(): MediaMusicPlayState {
        return musicPlayState
    }

    override fun setSystemVolumeType(type: SystemVolumeType) {
        getOrCreateRtcEngine()?.setAudioProfile(type.type)

    }

    override fun isPlayingMusic(): Boolean {
        return musicPlayState != MediaMusicPlayState.STOP
    }

    /**
     * Passes the profile value to adjustVolume, then sets default audio routing; for
     * LIVE_BROADCASTING the first argument depends on the RTC type, otherwise it is 0.
     */
    override fun setChannelProfile(profile: ChannelProfile) {
        logState("setChannelProfile, profile:$profile", true)
        getOrCreateRtcEngine()?.adjustVolume(profile.profile)
        if (profile == ChannelProfile.LIVE_BROADCASTING) {
            getOrCreateRtcEngine()?.setDefaultAudioRouting(
                if (getRtcType() == RtcType.AGORA_RTC) 1000 else 300,
                3,
                false
            )
        } else {
            getOrCreateRtcEngine()?.setDefaultAudioRouting(0, 3, false)
        }
    }

    override fun setAudioEnabled(enable: Boolean) {
        getOrCreateRtcEngine()?.enableAudio(enable)
    }

    /**
     * Only high-priority messages are logged, and each is prefixed with the RTC type, channel and
     * uid.
     */
    private fun logState(s: String, isHigh: Boolean = false) {
        if (isHigh) {
            Logger.i(
                "tag_media",
                "rtcType:$rtcType, currentChannel:$currentChannel, selfUid:$selfUid, $s"
            )
        } else {
            "rtcType:$rtcType, currentChannel:$currentChannel, selfUid:$selfUid, $s"
        }
    }

    private fun logSessionInfo(s: String, isHigh: Boolean = true) {
        "currentChannel:$currentChannel, selfUid:$selfUid, playState:$musicPlayState," +
            " toPlayMusicFilePath:$toPlayMusicFilePath, playMusicFilePath:$playMusicFilePath, $s"
    }
}
