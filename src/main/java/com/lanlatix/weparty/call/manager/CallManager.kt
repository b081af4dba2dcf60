/*
 * Runs a call in two layers: a room on the server, joined through CallHttpService, and a TRTC
 * voice channel entered with the token that join returns. Every state move goes through
 * changeState, which records the new RoomState and tells each CallListener the old and new state.
 * enterCallInfo and token are the shared state: set by a successful joinRoom, read by joinCall,
 * the end-notify listener and the id getters, and cleared only in leaveLocal, which server leave,
 * peer end and a failed rejoin all reach.
 */
package com.lanlatix.weparty.call.manager

import app.room.FlowStateInfo
import app.util.collect.ObserverList
import call.CallHttpService
import call.JoinCallReq
import call.data.CallEndNotify
import callroom.EnterRoomParams
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.network.MessageListener
import com.lanlatix.frame.room.data.RoomState
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.call.service.KeepForegroundService
import com.lanlatix.weparty.module.call.data.EnterCallInfo
import com.lanlatix.weparty.module.call.data.JoinCallFrom
import com.lanlatix.weparty.module.call.data.LeaveCallReason
import com.lanlatix.weparty.profile.ProfileManager
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.liteav.device.TXDeviceManager
import resource.Resource
import resource.toResource

/** What the call's room does as others see it: the call entered, its peer, and listeners of its room state. */
interface ICallManager {
    val enterCallInfo: EnterCallInfo?

    fun addListener(l: CallListener)

    fun removeListener(l: CallListener)

    /** The peer of the call now in progress, 0 without one. */
    fun currentCallUid(): Long

    suspend fun fetchCurrentUid(): Resource<Long>

    fun currentRoomId(): Long?

    fun getCallId(): Long?

    fun isInCall(): Boolean

    val isMicOpen: Boolean

    val isSpeakerOpen: Boolean

    /** Joins the call's room on the server, then its voice channel. */
    suspend fun joinRoom(params: EnterRoomParams): Resource<Any>

    /** Leaves the call's room on the server (the call ends for the peer too) and the voice channel. */
    suspend fun leaveCall(reason: LeaveCallReason, silent: Boolean = false)

    suspend fun rejoinData(): Resource<Any>

    /** Enters the voice channel of the room joined. */
    fun joinCall()

    /** Leaves the voice channel but stays in the room. */
    fun cancelCall()

    fun switchMic(): Boolean

    fun switchSpeaker(): Boolean
}

/** Told when the call's room changes state (entered, left), its voice channel connects and a rejoin. */
interface CallListener {
    fun onStateChanged(fromState: RoomState, toState: RoomState, flowStateInfo: FlowStateInfo) {}

    fun onConnectedChanged(isConnected: Boolean) {}

    fun onRejoinChanged(isRejoin: Boolean) {}
}

class CallManager : ICallManager {
    override var enterCallInfo: EnterCallInfo? = null
        private set

    private val listeners = ObserverList<CallListener>()

    /**
     * Starts at ROOM_LEAVE; written only by changeState.
     */
    private var state = RoomState.ROOM_LEAVE

    /**
     * Returned by the server join and passed to TRTC as userSig; null until a join succeeds and
     * again after leaveLocal.
     */
    private var token: String? = null

    /**
     * Not reset when a call ends, so the mic and speaker choices carry into the next call.
     */
    override var isMicOpen = true
        private set

    override var isSpeakerOpen = true
        private set

    private val httpService by lazy { App.instance.getNetworkService().getService(CallHttpService::class.java) }

    private val trtc get() = TRTCCloud.sharedInstance(AppUtil.context)

    /** The peer ended the call: leave it here as well. */
    private val callEndListener = object : MessageListener<CallEndNotify>() {
        override fun getUri(): String = "CALL_END_NOTIFY"

        // Ignores null notifies and ones for any other room, including every notify when no room
        // is entered, since currentRoomId is then null.
        override fun accept(data: CallEndNotify?): Boolean = data != null && data.roomId == currentRoomId()

        override fun onReceive(data: CallEndNotify) {
            // Tears down locally only; the server is not asked to leave.
            leaveLocal(LeaveCallReason.PEER_END)
        }
    }

    override fun addListener(l: CallListener) {
        listeners.addIfAbsent(l)
    }

    override fun removeListener(l: CallListener) {
        listeners.remove(l)
    }

    override fun currentCallUid(): Long = enterCallInfo?.peerUid ?: 0L

    override suspend fun fetchCurrentUid(): Resource<Long> {
        val uid = currentCallUid()
        // Zero or negative uids count as no call and become a failure.
        return if (uid > 0) Resource.Success(uid) else Resource.Failure(CommonDataNullError())
    }

    override fun currentRoomId(): Long? = enterCallInfo?.roomId

    override fun getCallId(): Long? = currentRoomId()

    override fun isInCall(): Boolean = state.isAtLeast(RoomState.ROOM_IN)

    override suspend fun joinRoom(params: EnterRoomParams): Resource<Any> {
        changeState(RoomState.ROOM_JOINING, FlowStateInfo(params.roomId).apply { from = params.from.from })
        val res = httpService.joinCall(JoinCallReq(params.roomId, params.from)).toResource()
        if (res is Resource.Failure) {
            // enterCallInfo is set only by an earlier success, so this branch is a failed rejoin
            // and the old call is torn down fully; a first join only reports ROOM_LEAVE, as there
            // is nothing to release.
            if (enterCallInfo != null) {
                leaveLocal(LeaveCallReason.JOIN_CHANNEL_FAILED)
            } else {
                changeState(RoomState.ROOM_LEAVE, FlowStateInfo(params.roomId).apply { reason = LeaveCallReason.JOIN_CHANNEL_FAILED.reason })
            }
            return res
        }
        val data = (res as Resource.Success).data.data
        // The token must be stored before joinCall below, which passes it to TRTC.
        token = data?.token
        enterCallInfo = EnterCallInfo(params.roomId, params.peerUid, params.from, params.rewardInfo)
        // enterCallInfo is set before subscribing, so the end listener's room match works from the
        // first notify.
        App.instance.getNetworkService().subscribeNotify(callEndListener)
        // A successful join reports ROOM_JOINING, ROOM_IN, then CHANNEL_IN from joinCall.
        changeState(RoomState.ROOM_IN, FlowStateInfo(params.roomId).apply { from = params.from.from; token = data?.token })
        joinCall()
        KeepForegroundService.startKeepCallForeground()
        return Resource.Success(Any())
    }

    override suspend fun leaveCall(reason: LeaveCallReason, silent: Boolean) {
        val roomId = currentRoomId() ?: return
        val res = httpService.leaveCall(roomId, reason.reason).toResource()
        // Local teardown happens whatever the server answers; leaveSuccess only tells listeners
        // whether the server leave worked.
        leaveLocal(reason, res is Resource.Success)
    }

    override suspend fun rejoinData(): Resource<Any> {
        val info = enterCallInfo ?: return Resource.Failure(CommonDataNullError())
        listeners.forEach { it.onRejoinChanged(true) }
        // Rejoins the same room, peer and reward info with JoinCallFrom.REJOIN; a failure here
        // ends the call through joinRoom's leaveLocal branch.
        val res = joinRoom(EnterRoomParams(info.roomId, JoinCallFrom.REJOIN, info.peerUid, info.rewardInfo))
        // Reset to false whether the rejoin succeeded or not.
        listeners.forEach { it.onRejoinChanged(false) }
        return res
    }

    override fun joinCall() {
        val info = enterCallInfo ?: return
        trtc?.enterRoom(TRTCCloudDef.TRTCParams().apply {
            userId = ProfileManager.getMyUid().toString()
            userSig = token
            strRoomId = info.roomId.toString()
        }, 0)
        // Local audio starts only with the mic open, so a muted mic stays muted on re-entry.
        if (isMicOpen) trtc?.startLocalAudio(0)
        changeState(RoomState.CHANNEL_IN, FlowStateInfo(info.roomId))
        listeners.forEach { it.onConnectedChanged(true) }
    }

    override fun cancelCall() {
        // enterCallInfo, token and the end-notify subscription stay, so joinCall can enter the
        // channel again with the same token.
        val roomId = currentRoomId() ?: return
        trtc?.stopLocalAudio()
        trtc?.exitRoom()
        changeState(RoomState.CHANNEL_LEAVE, FlowStateInfo(roomId))
        listeners.forEach { it.onConnectedChanged(false) }
    }

    override fun switchMic(): Boolean {
        // Flips, then applies: from open, the mic turns off, local audio stops and false is
        // returned.
        isMicOpen = !isMicOpen
        if (isMicOpen) trtc?.startLocalAudio(0) else trtc?.stopLocalAudio()
        return isMicOpen
    }

    override fun switchSpeaker(): Boolean {
        isSpeakerOpen = !isSpeakerOpen
        trtc?.deviceManager?.setAudioRoute(if (isSpeakerOpen) TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone else TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece)
        return isSpeakerOpen
    }

    private fun leaveLocal(reason: LeaveCallReason, leaveSuccess: Boolean = true) {
        // Returns early when no room is entered, so a second leave, such as a peer end notify
        // after leaveCall, does nothing.
        val roomId = currentRoomId() ?: return
        App.instance.getNetworkService().unsubscribeNotify(callEndListener)
        trtc?.stopLocalAudio()
        trtc?.exitRoom()
        enterCallInfo = null
        token = null
        KeepForegroundService.stopKeepCallForeground()
        // ROOM_LEAVE is reported last, after the fields are cleared, so listeners reading
        // currentRoomId then get null; the room id comes in FlowStateInfo.
        changeState(RoomState.ROOM_LEAVE, FlowStateInfo(roomId).apply { this.reason = reason.reason; this.leaveSuccess = leaveSuccess })
    }

    private fun changeState(to: RoomState, info: FlowStateInfo) {
        // from is read before the write so listeners get the previous state; listeners are told on
        // every call, even when to equals the old state.
        val from = state
        state = to
        listeners.forEach { it.onStateChanged(from, to, info) }
    }
}
