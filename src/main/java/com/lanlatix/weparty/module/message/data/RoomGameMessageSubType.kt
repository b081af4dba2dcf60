/*
 * Room game message subtype codes; the companion object declares no lookup function.
 */
package com.lanlatix.weparty.module.message.data

enum class RoomGameMessageSubType(val type: Int) {
    // 房间游戏邀请
    MESSAGE_ROOM_GAME_INVITE(8),
    ;

    companion object
}
