/*
 * Runs a room's join, channel and leave flow on top of a media engine. joinChannel turns the
 * current room id into a channel name, fetches a token when none is given, joins through the media
 * engine and reports the outcome to every waiting ChannelCallback. The join, leave and rejoin
 * paths share mutable fields: pendingChannel marks a join in flight and joinedChannel the channel
 * in use, so a repeat request for the same channel is answered or queued instead of joined twice.
 * A failed join schedules a delayed retry through rejoinRunnable, which a successful join or a
 * leave cancels. Leaving a room leaves the channel first, clears cached room data, calls
 * singleLeaveRoom and then reports ROOM_LEAVE.
 */
package com.lanlatix.frame.room.controller.impl

import android.os.SystemClock
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.media.ChannelProfile
import com.lanlatix.frame.media.SystemVolumeType
import com.lanlatix.frame.room.data.JoinChannelReason
import com.lanlatix.frame.room.data.LeaveChannelReason
import com.lanlatix.frame.room.data.LeaveRoomReason
import com.lanlatix.frame.room.data.RoomInfo
import com.lanlatix.frame.room.data.RoomJoinedChangedError
import com.lanlatix.frame.room.data.RoomJoiningError
import com.lanlatix.frame.room.data.RoomNoJoinedError
import com.lanlatix.frame.room.data.RoomRejoiningTooOftenError
import com.lanlatix.frame.room.data.RoomState
import com.lanlatix.frame.room.state.StateChangeListener
import flow.ChannelCallback
import controller.JoinController
import com.lanlatix.frame.room.data.JoinRoomRequest
import app.room.LeaveRoomReq as LeaveRoomRequest
import protocol.RoomInfoNotify as RoomInfoUpdate
import com.lanlatix.frame.room.data.RoomJoinResult
import app.room.FlowStateInfo as RoomStateInfo
import listener.RoomFlowListener
import context.RoomContext
import log.Logger
import app.util.collect.ObserverList
import app.common.ApiError
import app.common.Result2
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Room state callbacks received as a StateChangeListener are passed to the base class and then to
 * every registered listener.
 */
abstract class BaseJoinController<L : RoomFlowListener>(ctx: RoomContext) :
    BaseRoomController<L>(ctx), JoinController<L>, StateChangeListener {

    companion object {
        private const val TAG = "tag_room_flow"
        /**
         * In seconds; rejoinRoom multiplies it by 1000 to compare against elapsedRealtime
         * milliseconds.
         */
        const val REJOIN_ROOM_TIMEOUT_SECOND = 60
    }

    @get:JvmName("roomContextValue")
    val roomContext: RoomContext = ctx

    override var roomState: RoomState = RoomState.ROOM_LEAVE

    override var roomInfo: RoomInfo? = null

    /**
     * hasRoom counts a room as held when either this or roomInfo is set, while roomId reads only
     * roomInfo.
     */
    open var cachedRoomId: Long? = null

    override val hasRoom: Boolean
        get() = cachedRoomId != null || roomInfo != null

    override val roomId: Long?
        get() = roomInfo?.roomId

    override var channelName: String? = null
    /**
     * Only clearJoinedRoom touches this field; joinChannel works with its own channelToken
     * parameter, which shadows it.
     */
    var channelToken: String? = null
    /**
     * pendingChannel is set while a join is in flight and cleared once the media engine answers or
     * the token fetch fails; joinedChannel keeps the channel from a successful join until
     * leaveChannel clears it.
     */
    var pendingChannel: String? = null
    var joinedChannel: String? = null

    /**
     * Every callback registered here receives the outcome of the in-flight join.
     */
    var channelCallbacks = ObserverList<ChannelCallback>()

    /**
     * Blocks overlapping rejoinRoom calls; the finally block in rejoinRoom resets it even when the
     * join throws or is cancelled.
     */
    @Volatile
    var rejoining = false

    @Volatile
    var rejoinTimestamp = 0L

    /**
     * For example, roomInfo with roomId 42 gives Success(42); with no roomInfo the result is a
     * RoomNoJoinedError failure.
     */
    override val roomIdResult: Result2<Long>
        get() = roomId?.let {
            Result2.Success(it)
        } ?: Result2.Failure(RoomNoJoinedError())

    /**
     * Created lazily once, so postRejoinDelayed and cancelRejoin always work with the same
     * Runnable instance.
     */
    private val rejoinRunnable: Runnable by lazy {
        Runnable {
            Logger.d(TAG, "rejoinChannelRunnable, roomId:$roomId")
            joinChannel(JoinChannelReason.REJOIN_RUNNABLE)
        }
    }

    override fun onRoomStateChanged(
        fromState: RoomState,
        toState: RoomState,
        flowStateInfo: RoomStateInfo
    ) {
        super.onRoomStateChanged(fromState, toState, flowStateInfo)
        listeners.dispatch { it.onRoomStateChanged(fromState, toState, flowStateInfo) }
    }

    /**
     * Reaches the observers of roomContext.flow, not the listeners that onRoomStateChanged
     * dispatches to.
     */
    override fun notifyRoomStateChanged(
        fromState: RoomState,
        toState: RoomState,
        flowStateInfo: RoomStateInfo
    ) {
        Logger.d(TAG, "notifyRoomStateChanged, fromState:$fromState, toState:$toState, flowStateInfo:$flowStateInfo")
        for (observer in roomContext.flow.observers) {
            observer.onRoomStateChanged(fromState, toState, flowStateInfo)
        }
    }

    override fun joinChannel(
        reason: JoinChannelReason,
        channelToken: String?,
        callback: ChannelCallback?
    ) {
        launch {
            val idResult = roomIdResult
            // Without a room the callback fails with an empty channel name, because no channel can
            // be derived yet.
            if (idResult is Result2.Failure) {
                callback?.onError("", idResult.error)
                return@launch
            }
            val roomId = (idResult as Result2.Success).data

            // The channel name is the room id in decimal, so room 1234 joins channel "1234".
            val channel = roomId.toString()

            if (this@BaseJoinController.joinedChannel != null && this@BaseJoinController.joinedChannel == channel) {
                callback?.onSuccess(channel)
                return@launch
            }

            if (this@BaseJoinController.joinedChannel != null && this@BaseJoinController.joinedChannel != channel) { // leave last channel
                leaveChannel(LeaveChannelReason.JOIN_CHANNEL_ROOM_SWITCH)
            }

            // When the same channel is already joining, the caller gets a wrapper that removes
            // itself after the first outcome, so no second join starts.
            if (this@BaseJoinController.pendingChannel != null && this@BaseJoinController.pendingChannel == channel) {
                callback?.let { cb ->
                    channelCallbacks.add(object : ChannelCallback {
                        override fun onError(channel: String, error: ApiError) {
                            channelCallbacks.remove(this)
                            cb.onError(channel, error)
                        }

                        override fun onSuccess(channel: String) {
                            channelCallbacks.remove(this)
                            cb.onSuccess(channel)
                        }
                    })
                }
                return@launch
            }
            if (this@BaseJoinController.pendingChannel != null && this@BaseJoinController.pendingChannel != channel) { // leave last channel
                leaveChannel(LeaveChannelReason.JOIN_CHANNEL_ROOM_SWITCH)
            }

            // Registered before the token fetch suspends, so later requests for the same channel
            // can queue behind this one.
            callback?.let { channelCallbacks.add(it) }
            this@BaseJoinController.pendingChannel = channel
            val joinStartTime = SystemClock.elapsedRealtime()

            var channelToken = channelToken
            // A token is fetched only when the caller passed none or an empty one;
            // awaitJoinChannel always passes null.
            if (channelToken.isNullOrEmpty()) {
                var tokenResult: Result2<String> = fetchChannelToken(channel)

                // the joined room may have changed while the token was fetched
                val currentRoomId = this@BaseJoinController.roomId
                if (currentRoomId == null || roomId != currentRoomId) {
                    tokenResult = Result2.Failure(RoomJoinedChangedError())
                }

                // On failure the retry is cancelled and reposted, so at most this one
                // rejoinRunnable stays scheduled, and every queued callback gets the error.
                if (tokenResult is Result2.Failure) {
                    this@BaseJoinController.pendingChannel = null
                    cancelRejoin()
                    postRejoinDelayed()
                    channelCallbacks.dispatch { it.onError(channel, (tokenResult as Result2.Failure).error) }
                    callback?.let { channelCallbacks.remove(it) }
                    Logger.log(TAG, "joinChannel getToken error, roomId:$roomId", tokenResult)
                    // When no room is held any more, the report uses room id 0.
                    roomContext.session.reporter.report(channel, this@BaseJoinController.roomId ?: 0L, SystemClock.elapsedRealtime() - joinStartTime, tokenResult) // 上报加入房间耗时
                    return@launch
                }
                channelToken = (tokenResult as Result2.Success).data
            }

            Logger.d(TAG, "joinChannel start, roomId:$roomId")
            roomContext.mediaEngine.setChannelProfile(ChannelProfile.LIVE_BROADCASTING)
            val result = roomContext.mediaEngine.joinChannel(channelToken ?: "", channel, roomContext.session.uid.toInt())
            // Cleared whatever the engine returned, so a later call can start a fresh join.
            this@BaseJoinController.pendingChannel = null
            if (result is Result2.Success) {
                this@BaseJoinController.joinedChannel = channel
                cancelRejoin()
                // Only a successful engine join moves the state to CHANNEL_IN.
                updateRoomState(
                    RoomState.CHANNEL_IN,
                    RoomStateInfo(roomId).apply { this.reason = reason.reason }
                )
                channelCallbacks.dispatch { it.onSuccess(channel) }
            } else if (result is Result2.Failure) {
                cancelRejoin()
                postRejoinDelayed()
                channelCallbacks.dispatch { it.onError(channel, result.error) }
            }
            // Only the caller's own callback is removed here; queued wrappers remove themselves
            // while the outcome is dispatched.
            callback?.let { channelCallbacks.remove(it) }
            Logger.log(TAG, "joinChannel, roomId:$roomId", result)
            roomContext.session.reporter.report(channel, this@BaseJoinController.roomId ?: 0L, SystemClock.elapsedRealtime() - joinStartTime, result)
        }
    }

    fun cancelRejoin() {
        Dispatcher.removeCallbacks(rejoinRunnable)
    }

    fun postRejoinDelayed() {
        // The retry runs rejoinRunnable after 10 000 ms.
        Dispatcher.postDelayed(rejoinRunnable, 10_000L)
    }

    /**
     * The old state is read before it is overwritten, so observers receive the actual transition,
     * such as CHANNEL_IN to CHANNEL_LEAVE.
     */
    fun updateRoomState(roomState: RoomState, flowStateInfo: RoomStateInfo) {
        val oldState = this.roomState
        this.roomState = roomState
        notifyRoomStateChanged(oldState, roomState, flowStateInfo)
    }

    /**
     * cachedRoomId stays as it is, so hasRoom can remain true after this call.
     */
    fun clearJoinedRoom() {
        roomInfo = null
        channelToken = null
    }

    /**
     * If the room changes during the fetch, for example from 5 to 6 while fetching for channel
     * "5", a successful token is replaced by RoomJoinedChangedError.
     */
    suspend fun fetchChannelToken(channel: String): Result2<String> = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        val rtcType = roomContext.mediaEngine.getRtcType()
        val result = getChannelToken(channel, rtcType)
        val idResult = roomIdResult
        if (idResult is Result2.Failure) return@withContext idResult
        val currentRoomId = (idResult as Result2.Success).data
        if (channel != "$currentRoomId") {
            Result2.Failure(RoomJoinedChangedError())
        } else {
            result
        }
    }

    /**
     * Switches to the UI dispatcher and does nothing when roomInfo is null.
     */
    suspend fun notifyJoinedRoomInfoUpdate() = withContext(Dispatcher.UI) {
        roomInfo?.let { info ->
            listeners.dispatch { it.onJoinedRoomInfoChanged(info) }
        }
    }

    override fun onRoomFlowStart(flowStateInfo: RoomStateInfo) {
        super.onRoomFlowStart(flowStateInfo)
        roomContext.mediaEngine.setSystemVolumeType(SystemVolumeType.MEDIA)
    }

    override fun onClear() {
        super.onClear()
        // leaveRoom returns without doing anything when no roomId is known.
        launch {
            leaveRoom(LeaveRoomReason.LOGOUT)
        }
    }

    override fun resetRejoinState(flowStateInfo: RoomStateInfo) {
        super.resetRejoinState(flowStateInfo)
        rejoining = false
        rejoinTimestamp = 0L
    }

    /**
     * Example: with the last rejoin at 100 000 ms, a call at 150 000 ms is refused because 50 000
     * ≤ 60 000, while a call at 170 000 ms goes ahead. The timestamp is taken before the join, and
     * resetRejoinState sets it back to 0.
     */
    override suspend fun rejoinRoom(): Result2<Any> {
        if (rejoining) return Result2.Failure(RoomJoiningError())
        val now = SystemClock.elapsedRealtime()
        if ((now - rejoinTimestamp) <= REJOIN_ROOM_TIMEOUT_SECOND * 1000L) return Result2.Failure(RoomRejoiningTooOftenError())
        rejoining = true
        rejoinTimestamp = SystemClock.elapsedRealtime()

        val result = withContext(Dispatcher.WENEXT_THREAD_POOL) {
            try {
                awaitJoinChannel(JoinChannelReason.REJOIN_RUNNABLE)
            } finally {
                rejoining = false
            }
        }

        Logger.log(TAG, "rejoinRoom, roomId:$roomId", result)
        return result
    }

    /**
     * The state becomes CHANNEL_LEAVE and joinedChannel is cleared whatever the engine returns;
     * the engine's result is only handed back to the caller.
     */
    override suspend fun leaveChannel(reason: LeaveChannelReason): Result2<Any> {
        val roomId = roomId ?: 0L
        Logger.d(TAG, "leaveChannel, reason:$reason, roomId:$roomId")
        cancelRejoin()
        val result = roomContext.mediaEngine.leaveChannel()
        roomContext.flow.ui.cancelAll()
        this@BaseJoinController.joinedChannel = null
        updateRoomState(
            RoomState.CHANNEL_LEAVE,
            RoomStateInfo(roomId).apply { this.reason = reason.reason }
        )
        @Suppress("UNCHECKED_CAST")
        return result as Result2<Any>
    }

    override var joinFrom: String = ""
        protected set

    /**
     * joinFrom is recorded before joinRoomFlow runs, and the result is logged after the dispatcher
     * switch returns.
     */
    override suspend fun joinRoom(request: JoinRoomRequest): Result2<Any> = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        joinFrom = request.from
        joinRoomFlow(this, request)
    }.also {
        Logger.log(TAG, "joinRoom, req:$request", it)
    }

    override suspend fun tryLeaveRoom(request: LeaveRoomRequest, force: Boolean) {
        Logger.d(TAG, "tryLeaveRoom, req:$request")
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            leaveLastRoom(request.roomId, request.reason, force)
        }
    }

    override suspend fun leaveRoom(reason: LeaveRoomReason, force: Boolean) {
        val roomId = roomId ?: return
        tryLeaveRoom(LeaveRoomRequest(roomId, reason), force)
    }

    /**
     * Turns the callback-based joinChannel into a suspending call; the resumed flag and the
     * isActive check keep the continuation from being resumed twice.
     */
    override suspend fun awaitJoinChannel(reason: JoinChannelReason): Result2<Any> = suspendCancellableCoroutine { cont ->
        joinChannel(reason, null, object : ChannelCallback {
            var resumed = false
            override fun onError(channel: String, error: ApiError) {
                if (cont.isActive && !resumed) {
                    resumed = true
                    cont.resume(Result2.Failure(error))
                }
            }

            override fun onSuccess(channel: String) {
                if (cont.isActive && !resumed) {
                    resumed = true
                    cont.resume(Result2.Success(Any()))
                }
            }
        })
    }

    override suspend fun tryLeaveChannel(reason: LeaveChannelReason) {
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            leaveChannel(reason)
        }
    }

    override suspend fun updateJoinedRoomInfo(info: RoomInfoUpdate) {
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            updateJoinedRoomInfoBlock(info)
        }
    }


    /**
     * Does nothing for a null roomId.
     */
    suspend fun leaveLastRoom(
        roomId: Long?,
        leaveReason: LeaveRoomReason,
        force: Boolean
    ) {
        if (roomId == null) return

        // Read before clearJoinedRoom sets roomInfo to null, after which the owner could no longer
        // be checked.
        val isOwner = roomInfo?.let { it.ownerUid == roomContext.session.uid } ?: false
        val roomStateInfo = RoomStateInfo().apply {
            this.roomId = roomId
            this.reason = leaveReason.reason
            this.channelName = this@BaseJoinController.channelName ?: ""
            this.force = force
            this.roomOwner = isOwner
        }

        // The channel is left first, so observers see CHANNEL_LEAVE before ROOM_LEAVE. ROOM_LEAVE
        // is sent even if the server's leave fails; the state info tells whether it succeeded.
        leaveChannel(LeaveChannelReason.INITIATIVE)
        clearJoinedRoom()
        // leaveSuccess is true only for a Success result, so a failed leave still ends in
        // ROOM_LEAVE with this flag false.
        roomStateInfo.leaveSuccess = singleLeaveRoom(roomId) is Result2.Success
        updateRoomState(RoomState.ROOM_LEAVE, roomStateInfo)
    }
}
