/*
 * Joins a room for a BaseJoinController. It returns early for a room already joined, and it
 * refuses a second join while the same room is still joining. Otherwise it runs the socket join
 * and the room-info fetch concurrently on the given scope. On success it leaves the previous room
 * unless the request is a rejoin, then stores the room info, token, RTC type and channel, and
 * moves to ROOM_IN.
 */
package com.lanlatix.frame.room.controller.impl

import app.common.Result2
import android.os.SystemClock
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.room.data.RoomType
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.data.WPRoomInfo
import com.lanlatix.frame.room.data.LeaveRoomReason
import com.lanlatix.frame.room.data.RoomInfo
import com.lanlatix.frame.room.data.RoomSameJoiningError
import com.lanlatix.frame.room.data.RoomState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import log.Logger
import app.room.FlowStateInfo
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.frame.room.data.RoomJoinResult

internal suspend fun BaseJoinController<*>.joinRoomFlow(
    scope: CoroutineScope,
    req: JoinRoomRequest
): Result2<Any> {
    val joinedRoomId = this.roomId
    // A rejoin request for the current room passes this check and runs the whole flow again.
    if (joinedRoomId != null && joinedRoomId == req.roomId && !req.isRejoin) {
        Logger.i("tag_room_flow", "joinRoom, already joined, joinedRoomId:$joinedRoomId")
        return Result2.Success(Any())
    }

    val joiningRoomId = this.cachedRoomId
    // cachedRoomId marks the room whose join is in flight. It is cleared on success, and on a
    // failure only when the error data holds that same id as a Long.
    if (joiningRoomId != null && joiningRoomId == req.roomId) {
        Logger.i("tag_room_flow", "joinRoom, same room joining, joiningRoomId:${req.roomId}")
        return Result2.Failure(RoomSameJoiningError())
    }

    this.cachedRoomId = req.roomId

    val socketJoinDeferred = scope.async {
        socketJoinRoom(req)
    }
    val getRoomInfoDeferred = scope.async {
        getRoomContext().getAttrController().getRoomInfo(req.roomId)
    }

    // Both requests are already running. The room-info failure is checked first, so it is the one
    // returned when both fail.
    val joinRoomRes = socketJoinDeferred.await()
    val roomInfoRes = getRoomInfoDeferred.await()
    if (roomInfoRes is Result2.Failure) {
        // If the error data is not a Long or names another room, the pending id stays set. A later
        // join for this room then gets RoomSameJoiningError.
        val requestRoomId = roomInfoRes.error.data as? Long
        if (this.cachedRoomId == requestRoomId) {
            this.cachedRoomId = null
        }
        return roomInfoRes
    }
    if (joinRoomRes is Result2.Failure) {
        val requestRoomId = joinRoomRes.error.data as? Long
        if (this.cachedRoomId == requestRoomId) {
            this.cachedRoomId = null
        }
        return joinRoomRes
    }

    // Leaves the controller's current roomId, the value checked on entry, without force. A rejoin
    // stays in its room.
    if (!req.isRejoin) {
        leaveLastRoom(
            roomId = roomId,
            leaveReason = LeaveRoomReason.ENTER_OTHER_ROOM,
            force = false
        )
    }

    cachedRoomId = null

    // 设置BaseController
    roomInfo = (roomInfoRes as Result2.Success<WPRoomInfo>).data.toRoomInfo()
    channelToken = req.token
    val resData = (joinRoomRes as Result2.Success<RoomJoinResult>).data
    roomContext.rtcState.setRtcType(RtcType.fromCode(resData.rtcType))

    // elapsedRealtime counts from boot and does not follow wall-clock changes.
    roomInfo?.joinedRoomTime = SystemClock.elapsedRealtime()
    channelName = req.channelName
    updateRoomState(
        RoomState.ROOM_IN,
        FlowStateInfo().apply {
            roomId = req.roomId
            channelName = req.channelName
            from = req.from
            // this@joinRoomFlow is needed because the apply receiver is FlowStateInfo. The flag is
            // true when the fetched owner uid equals the local user's uid.
            roomOwner = this@joinRoomFlow.roomInfo?.ownerUid == roomContext.userInfo.uid
            onlineInfo = resData.onlineInfo
            isRejoin = req.isRejoin
        }
    )
    // The socket join result is returned, and its data is the RoomJoinResult.
    return joinRoomRes
}

/**
 * The joined room's info as the room SDK keeps it; a club mode room is a CLUB room, every other a CHAT room.
 */
internal fun WPRoomInfo.toRoomInfo() = RoomInfo(
    roomId = roomId,
    ownerUid = ownerUid,
    roomName = roomName,
    roomCoverUrl = roomCoverUrl,
    roomType = if (gameMode == RoomMicMode.ROOM_MIC_CLUB_ROOM.modeId) RoomType.CLUB.type else RoomType.CHAT.type,
    roomNotice = roomNotice,
    themeImg = themeImg,
    themeDynamicResource = themeDynamicResource,
    setPassword = setPassword,
    adminList = adminList?.toMutableList(),
    maxAdminNum = maxAdminNum,
    isNewRoom = isNewRoom
)
