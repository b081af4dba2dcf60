/*
 * Passes the request's nullable room id and reason, with leaveUI, to callLeaveLastRoom.
 */
package com.lanlatix.frame.room.controller.impl

import roomdata.LeaveRoomRequest

/**
 * @param leaveUI 是否需要结束页面
 */
internal suspend fun <L> BaseJoinController<L>.tryLeaveRoomBlock(
    req: LeaveRoomRequest,
    leaveUI: Boolean
) {
    val roomId: Long? = req.roomId
    callLeaveLastRoom(roomId, req.reason, leaveUI)
}
