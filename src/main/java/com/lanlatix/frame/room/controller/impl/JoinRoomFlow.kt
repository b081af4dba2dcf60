package com.lanlatix.frame.room.controller.impl

import app.common.Result2 as Rlt
import android.os.SystemClock
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.room.data.LeaveRoomReason
import com.lanlatix.frame.room.data.RoomInfo
import com.lanlatix.frame.room.data.RoomSameJoiningError
import com.lanlatix.frame.room.data.RoomState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import log.Logger
import com.lanlatix.frame.room.data.FlowStateInfo
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.frame.room.data.JoinRoomRes

internal suspend fun BaseJoinController<*>.joinRoomFlow(
    scope: CoroutineScope,
    req: JoinRoomRequest
): Rlt<*> {
    val joinedRoomId = this.getRoomId()
    // Already in this room and not a rejoin: succeed without sending any request.
    if (joinedRoomId != null && joinedRoomId == req.roomId && !req.isRejoin) {
        Logger.i("tag_room_flow", "joinRoom, already joined, joinedRoomId:$joinedRoomId")
        return Rlt.Success(Any())
    }

    val joiningRoomId = this.getCachedRoomId()
    // A join for this room is still running; this check rejects rejoins too.
    if (joiningRoomId != null && joiningRoomId == req.roomId) {
        Logger.i("tag_room_flow", "joinRoom, same room joining, joiningRoomId:${req.roomId}")
        return Rlt.Failure(RoomSameJoiningError())
    }

    // Marked before the requests start so a second call for the same room fails above.
    this.setCachedRoomId(req.roomId)

    val socketJoinDeferred = scope.async {
        requestRoomJoin(req)
    }
    val getRoomInfoDeferred = scope.async {
        getRoomContext().getRoomService().getRoomInfoApi().fetchRoomInfo(req.roomId)
    }

    // Both requests run concurrently; a room-info failure is returned ahead of a join failure.
    val joinRoomRes = socketJoinDeferred.await()
    val roomInfoRes = getRoomInfoDeferred.await()
    if (roomInfoRes is Rlt.Failure) {
        val requestRoomId = roomInfoRes.error.data as? Long
        // Clears the marker only if it still names the failed room, so a newer join's marker
        // survives.
        if (this.getCachedRoomId() == requestRoomId) {
            this.setCachedRoomId(null)
        }
        return roomInfoRes
    }
    if (joinRoomRes is Rlt.Failure) {
        val requestRoomId = joinRoomRes.error.data as? Long
        if (this.getCachedRoomId() == requestRoomId) {
            this.setCachedRoomId(null)
        }
        return joinRoomRes
    }

    // The old room is left only after both requests succeed; getRoomId still returns it here.
    if (!req.isRejoin) {
        callLeaveLastRoom(
            roomId = getRoomId(),
            reason = LeaveRoomReason.ENTER_OTHER_ROOM,
            isAfterRoomEnd = false
        )
    }

    setCachedRoomId(null)

    // 设置BaseController
    setJoinedRoomInfo((roomInfoRes as Rlt.Success<RoomInfo>).data)
    setChannelToken(req.token)
    val resData = (joinRoomRes as Rlt.Success<JoinRoomRes>).data
    getRoomContext().getMediaManager().setRtcType(RtcType.fromCode(resData.rtcType))
    setRtcToken(resData.rtcToken)

    getRoomInfo()?.joinedRoomTime = SystemClock.elapsedRealtime()
    setChannelName(req.channelName)
    callUpdateRoomState(
        to = RoomState.ROOM_IN,
        flowStateInfo = FlowStateInfo().apply {
            roomId = req.roomId
            channelName = req.channelName
            uid = resData.uid
            isOwner = getRoomInfo()?.ownerUid == getRoomContext().getUserInfo().uid
            sessionId = resData.sessionId
        }
    )
    return joinRoomRes
}
