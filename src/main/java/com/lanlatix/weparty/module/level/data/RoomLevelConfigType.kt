/*
 * Lists room-level configuration kinds, each tied to a distinct fixed integer value from 0 through
 * 9.
 */
package com.lanlatix.weparty.module.level.data

/**
 *  房间等级配置类型
 */
enum class RoomLevelConfigType(val value: Int) {
    ROOM_LEVEL_LABEL(0),
    ROOM_LEVEL_MEDAL(1),
    ROOM_LEVEL_AVTAR(2),
    ROOM_BG(3),
    ROOM_MIC_LAYOUT(4),
    ROOM_BROADCAST(5),
    ROOM_SOUND(6),
    ROOM_MEMBER_COUNT(7),
    ROOM_VIP_TICKER(8),
    ROOM_GOOD_ID(9)
}
