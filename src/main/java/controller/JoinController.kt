package controller

import app.common.Result2
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.network.NotifyListener
import com.lanlatix.frame.room.data.JoinChannelReason
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.frame.room.data.LeaveChannelReason
import com.lanlatix.frame.room.data.LeaveRoomReason
import com.lanlatix.frame.room.data.RoomInfo
import com.lanlatix.frame.room.data.RoomJoinResult
import com.lanlatix.frame.room.data.RoomState
import app.room.LeaveRoomReq
import flow.ChannelCallback
import protocol.RoomInfoNotify
import protocol.RoomNotify

/**
 * The room SDK's join controller: the room the user is in (its id, info and state), joining and leaving it and its
 * media channel, and the room notifies of the joined room.
 */
interface JoinController<L> : RoomController<L> {

    var roomState: RoomState

    var roomInfo: RoomInfo?

    val hasRoom: Boolean

    val roomId: Long?

    var channelName: String?

    val roomIdResult: Result2<Long>

    /** Where the last join came from (the from of its request, a JoinRoomFrom value). */
    val joinFrom: String

    fun isInRoom(): Boolean

    fun notifyRoomStateChanged(fromState: RoomState, toState: RoomState, flowStateInfo: app.room.FlowStateInfo)

    fun joinChannel(reason: JoinChannelReason, channelToken: String? = null, callback: ChannelCallback? = null)

    suspend fun awaitJoinChannel(reason: JoinChannelReason): Result2<Any>

    suspend fun leaveChannel(reason: LeaveChannelReason): Result2<Any>

    suspend fun tryLeaveChannel(reason: LeaveChannelReason)

    suspend fun joinRoom(request: JoinRoomRequest): Result2<Any>

    suspend fun rejoinRoom(): Result2<Any>

    suspend fun tryLeaveRoom(request: LeaveRoomReq, force: Boolean = false)

    suspend fun leaveRoom(reason: LeaveRoomReason, force: Boolean = false)

    suspend fun updateJoinedRoomInfo(info: RoomInfoNotify)

    suspend fun getChannelToken(uid: String, rtcType: RtcType): Result2<String>

    suspend fun socketJoinRoom(request: JoinRoomRequest): Result2<RoomJoinResult>

    suspend fun singleLeaveRoom(roomId: Long): Result2<Any>

    suspend fun breakInvisibleJoin(): Result2<Any>

    fun setInvisibleJoin(invisibleJoin: Boolean)

    fun isInvisibleJoin(): Boolean

    fun <T : RoomNotify> subscribeRoomNotify(l: NotifyListener<T>)

    fun <T : RoomNotify> unSubscribeRoomNotify(l: NotifyListener<T>)
}
