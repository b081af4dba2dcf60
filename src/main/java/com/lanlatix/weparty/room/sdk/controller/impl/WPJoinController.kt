/*
 * Joins and leaves rooms over the room socket and HTTP services, turning their response envelopes
 * into the base join flow's results and error types. Room notifications reach subscribers through
 * a map from notify uri to observer list. A global broadcast listener unpacks each broadcast into
 * a per-uri notification for that map. An RTC-changed listener, itself registered in the map,
 * switches the media channel when the RTC type changes. Both listeners are detached in
 * resetRejoinState and attached again in onExitFlow, and an invisible-join flag is set from
 * outside and cleared once breakInvisibleJoin succeeds.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.network.NotifyListener
import com.lanlatix.frame.room.controller.impl.BaseJoinController
import com.lanlatix.frame.room.data.JoinChannelReason
import com.lanlatix.frame.room.data.LeaveChannelReason
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.music.data.StopMusicReason
import com.lanlatix.weparty.room.data.RoomNotifyType
import com.lanlatix.weparty.room.sdk.data.RoomNoInRoomError
import com.lanlatix.weparty.room.stat.RoomDurationReporter
import listener.JoinListener
import context.RoomContext
import controller.JoinController
import errors.ErrorConverter
import app.room.FlowStateInfo as RoomFlowState
import com.lanlatix.frame.room.data.JoinRoomRequest as RoomJoinRequest
import com.lanlatix.frame.room.data.RoomJoinResult
import kotlinx.coroutines.launch
import log.Logger
import com.lanlatix.weparty.module.music.MusicModule
import app.util.collect.ObserverList
import app.room.model.GlobalRoomBroadcastNotify
import com.lanlatix.frame.room.data.JoinRoomRequest
import protocol.RoomNotify
import app.room.model.RtcChangedNotify
import app.common.Result2
import service.RoomHttpService
import service.RoomSocketService
import java.util.concurrent.ConcurrentHashMap

class WPJoinController(private val ctx: RoomContext) : BaseJoinController<JoinListener>(ctx), JoinController<JoinListener> {

    /**
     * Returned by isInvisibleJoin; changed only through setInvisibleJoin, including the call made
     * after a successful breakInvisibleJoin.
     */
    private var invisibleJoin = false

    /**
     * Resolved from the app's network service on first use, so the services are not looked up
     * until a request is made.
     */
    val roomSocketService: RoomSocketService by lazy {
        App.instance.getNetworkService().getSocketService(RoomSocketService::class.java)
    }

    val roomHttpService: RoomHttpService by lazy {
        App.instance.getNetworkService().getService(RoomHttpService::class.java)
    }

    /**
     * Unwraps the response envelope: a success whose payload is null becomes a CommonDataNullError
     * failure, and a transport failure is returned unchanged.
     */
    override suspend fun getChannelToken(uid: String, rtcType: RtcType): Result2<String> {
        return when (val result = roomHttpService.getChannelToken(uid, rtcType.code)) {
            is Result2.Success -> {
                val info = result.data.data
                if (info == null) {
                    Result2.Failure(CommonDataNullError())
                } else {
                    Result2.Success(info.token)
                }
            }

            is Result2.Failure -> result
        }
    }

    override fun setInvisibleJoin(invisibleJoin: Boolean) {
        this.invisibleJoin = invisibleJoin
    }

    /**
     * The lock makes the get-or-create of a uri's list a single step, so two callers subscribing
     * to the same new uri cannot each create a list and lose one. The listener is cast to
     * NotifyListener<Any> because one map holds listeners of every notify type.
     */
    override fun <T : RoomNotify> subscribeRoomNotify(l: NotifyListener<T>) {
        synchronized(subscriptions) {
            val uri = l.getUri()
            // A listener with an empty uri is only logged and never stored.
            if (uri.isNotEmpty()) {
                val observerList = subscriptions[uri] ?: ObserverList<NotifyListener<Any>>().also {
                    subscriptions[uri] = it
                }
                @Suppress("UNCHECKED_CAST")
                observerList.add(l as NotifyListener<Any>)
            } else {
                Logger.w("tag_room_notify", "subscribeRoomNotify, notify uri is empty")
            }
        }
    }

    /**
     * Removing the last listener leaves an empty list in the map rather than deleting the key.
     */
    override fun <T : RoomNotify> unSubscribeRoomNotify(l: NotifyListener<T>) {
        synchronized(subscriptions) {
            val uri = l.getUri()
            if (uri.isNotEmpty()) {
                @Suppress("UNCHECKED_CAST")
                subscriptions[uri]?.remove(l as NotifyListener<Any>)
            } else {
                Logger.w("tag_room_notify", "unSubscribeRoomNotify, notify uri is empty")
            }
        }
    }

    override fun isInRoom(): Boolean {
        return roomInfo != null
    }

    /**
     * Keyed by notify uri; read by notifyRoomNotify and written only while locked on this map.
     */
    private val subscriptions = ConcurrentHashMap<String, ObserverList<NotifyListener<Any>>>()
    /**
     * Registered directly with the network service, not in subscriptions, so it is the single
     * entry point that feeds dispatchRoomNotify; null payloads are rejected by accept.
     */
    private val globalBroadcastListener =
        object : NotifyListener<GlobalRoomBroadcastNotify>() {
            private val uri = "GLOBAL_ROOM_BROADCAST"
            override fun onNotify(data: GlobalRoomBroadcastNotify) {
                dispatchRoomNotify(data)
            }

            override fun getUri(): String {
                return uri
            }

            override fun accept(data: GlobalRoomBroadcastNotify?): Boolean {
                return data != null
            }
        }

    /**
     * Lives in subscriptions like any other subscriber, so it is reached only when
     * notifyRoomNotify is called with its uri.
     */
    private val rtcChangedListener =
        object : NotifyListener<RtcChangedNotify>() {
            private val uri = "RTC_CHANGED_NOTIFY"

            override fun onNotify(data: RtcChangedNotify) {
                handleRtcChangedNotify(data)
            }

            override fun getUri(): String {
                return uri
            }

            override fun accept(data: RtcChangedNotify?): Boolean {
                return data != null
            }
        }

    /**
     * The mic mode info travels in flexibleData under "key_mic_mode_info", since RoomJoinResult
     * has no field for it.
     */
    override suspend fun socketJoinRoom(request: RoomJoinRequest): Result2<RoomJoinResult> {
        return when (val result = roomSocketService.joinRoom(request.roomId, request.channelName, request.flag, password = request.password)) {
            is Result2.Success -> {
                val info = result.data.data ?: return Result2.Failure(CommonDataNullError())
                Result2.Success(
                    RoomJoinResult(
                        roomId = request.roomId,
                        micMode = info.micMode,
                        rtcType = info.rtcType,
                        status = info.status,
                        flexibleData = mapOf("key_mic_mode_info" to info.micModeInfo),
                        onlineInfo = info.onlineInfo,
                    )
                )
            }

            is Result2.Failure -> {
                // The room id is attached to the converted error so handlers of the failure can
                // tell which room the join was for.
                val error = ErrorConverter.toDownloadError(result.error)
                error.data = request.roomId
                Result2.Failure(error)
            }
        }
    }

    /**
     * The response payload is discarded; callers learn only success or the original failure.
     */
    override suspend fun singleLeaveRoom(roomId: Long): Result2<Any> {
        return when (val result = roomSocketService.leaveRoom(roomId)) {
            is Result2.Success -> {
                Result2.Success(Any())
            }

            is Result2.Failure -> result
        }
    }

    override fun getRoomContext(): RoomContext {
        return ctx
    }

    /**
     * Fails with RoomNoInRoomError when there is no roomInfo. Otherwise it rejoins the current
     * room on the inherited channelName with breakInvisible set. Unlike socketJoinRoom, the
     * converted error does not carry the room id.
     */
    override suspend fun breakInvisibleJoin(): Result2<Any> {
        val info = roomInfo ?: return Result2.Failure(RoomNoInRoomError())
        val roomId = info.roomId
        val result = roomSocketService.joinRoom(roomId, channelName, breakInvisible = true)
        return when (result) {
            is Result2.Success -> {
                setInvisibleJoin(false)
                Result2.Success(result.data)
            }

            is Result2.Failure -> Result2.Failure(ErrorConverter.toDownloadError(result.error))
        }
    }

    override fun isInvisibleJoin(): Boolean {
        return invisibleJoin
    }

    /**
     * Before a join flow begins again, both listeners are removed so no notification is handled
     * mid-rejoin; a rejoin also reports a room change with room id 0.
     */
    override fun resetRejoinState(flowStateInfo: RoomFlowState) {
        super.resetRejoinState(flowStateInfo)
        App.instance.getNetworkService().unsubscribeNotify(globalBroadcastListener)
        unSubscribeRoomNotify(rtcChangedListener)
        if (flowStateInfo.isRejoin) {
            RoomDurationReporter.roomChange(0L)
        }
    }

    /**
     * Attaches the listeners again and reports the flow's room id only when the context says its
     * current room is joined.
     */
    override fun onExitFlow(flowStateInfo: RoomFlowState) {
        App.instance.getNetworkService().subscribeNotify(globalBroadcastListener)
        subscribeRoomNotify(rtcChangedListener)
        if (getRoomContext().isJoined(getRoomContext().roomId)) {
            RoomDurationReporter.roomChange(flowStateInfo.roomId)
        }
    }

    override fun onRelease() {
        super.onRelease()
    }

    /**
     * The broadcast uri chooses which embedded payload to forward under that same uri. A uri
     * matching none of the three cases is dropped.
     */
    private fun dispatchRoomNotify(data: GlobalRoomBroadcastNotify) {
        when (data.broadcastUri) {
            RoomNotifyType.RTC_CHANGED_NOTIFY.uri -> {
                notifyRoomNotify(data.broadcastUri, data.rtcChangedNotify)
            }

            RoomNotifyType.FAMILY_TOP_ROOM.uri -> {
                notifyRoomNotify(data.broadcastUri, data.topFamilyRoomNotify)
            }

            RoomNotifyType.FLAG_RAISING.uri -> {
                notifyRoomNotify(data.broadcastUri, data.flagRaisingNotify)
            }
        }
    }

    /**
     * A null payload is ignored. The list is fetched under the lock but observers are called after
     * it is released, so callbacks do not run while subscriptions is held. Each observer's accept
     * is still checked before onNotify.
     */
    private fun notifyRoomNotify(uri: String, notify: RoomNotify?) {
        if (notify == null) {
            return
        }
        val observerList = synchronized(subscriptions) {
            subscriptions[uri]
        }
        observerList?.notifyObservers {
            if (it.accept(notify)) {
                it.onNotify(notify)
            }
        }
    }

    /**
     * Runs in a coroutine. If the notify maps to the type already in rtcState, it returns after
     * logging. Otherwise it stops music, leaves the channel, stores the new type and joins again.
     * The new type is stored only after the old channel is left and before the new join starts.
     */
    private fun handleRtcChangedNotify(notify: RtcChangedNotify) {
        launch {
            val lastRtcType = getRoomContext().rtcState.currentRtcType
            val newRtcType = RtcType.from(notify.rtcType)
            Logger.i(
                "tag_room_flow",
                "handleRtcChangedNotify, switch rtc changed, lastRtcType:$lastRtcType, newRtcType:$newRtcType"
            )
            if (lastRtcType == newRtcType) {
                return@launch
            }
            MusicModule.stopMusic(StopMusicReason.RTC_CHANGED)
            leaveChannel(LeaveChannelReason.RTC_CHANGED)
            getRoomContext().rtcState.setRtcType(newRtcType)
            this@WPJoinController.joinChannel(JoinChannelReason.RTC_CHANGED)
        }
    }

    /**
     * HTTP counterpart of socketJoinRoom with the same result mapping and error tagging; the
     * request's password is sent in the token field.
     */
    suspend fun httpJoinRoom(request: RoomJoinRequest): Result2<RoomJoinResult> {
        val joinRequest = JoinRoomRequest(
            roomId = request.roomId,
            channelName = request.channelName,
            flag = request.flag,
            token = request.password
        )
        return when (val result = roomHttpService.joinRoom(joinRequest)) {
            is Result2.Success -> {
                val info = result.data.data ?: return Result2.Failure(CommonDataNullError())
                Result2.Success(
                    RoomJoinResult(
                        roomId = request.roomId,
                        micMode = info.micMode,
                        rtcType = info.rtcType,
                        status = info.status,
                        flexibleData = mapOf("key_mic_mode_info" to info.micModeInfo),
                        onlineInfo = info.onlineInfo,
                    )
                )
            }

            is Result2.Failure -> {
                val error = ErrorConverter.toDownloadError(result.error)
                error.data = request.roomId
                Result2.Failure(error)
            }
        }
    }
}
