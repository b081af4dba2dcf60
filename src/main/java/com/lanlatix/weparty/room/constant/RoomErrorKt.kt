package com.lanlatix.weparty.room.constant

import app.common.ApiError
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.weparty.room.data.WPRoomInfo

/**
 * The room error of a failed room call: ROOM_ALREADY_CREATE becomes RoomAlreadyCreate with the id of the room
 * the server sends back; any other error is kept as it is.
 */
fun toRoomError(error: ApiError): ApiError = when (error.serverCode) {
    ServerCode.ROOM_ALREADY_CREATE.code -> RoomAlreadyCreate((error.data as? WPRoomInfo)?.roomId)
    else -> error
}
