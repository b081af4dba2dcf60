/*
 * Rejoins the room id that getRoomIdResult yields, unless it equals cachedRoomId. The rejoining
 * flag is cleared on every path before the result returns.
 */
package com.lanlatix.frame.room.controller.impl

import resource.Resource
import roomdata.FamilyJoinApplyListener
import log.Logger

internal suspend fun <L> BaseJoinController<L>.rejoinRoomBlock(): Resource<Any> {
    val result: Resource<Any>
    val roomId: Long
    when (val roomIdResult = getRoomIdResult()) {
        is Resource.Failure -> return roomIdResult.also {
            setRejoining(false)
        }

        is Resource.Success -> {
            roomId = roomIdResult.data
        }
    }
    val cachedRoomId = cachedRoomId
    if (cachedRoomId != null && cachedRoomId == roomId) {
        // 该房间正在加入中，不再重复加入
        Logger.debug("tag_room_flow", "rejoinRoom, room joining, roomId:$roomId")
        setRejoining(false)
        result = Resource.Success(Any())
    } else {
        // The channel name falls back to "rejoin" when joinSource is null, and the request is
        // marked as a rejoin.
        val cn = joinSource ?: "rejoin"
        val apiRequest = FamilyJoinApplyListener(
            roomId = roomId,
            channelName = cn,
            channelToken = channelToken,
            isRejoin = true
        )
        result = joinRoom(apiRequest)
        setRejoining(false)
    }
    return result
}
