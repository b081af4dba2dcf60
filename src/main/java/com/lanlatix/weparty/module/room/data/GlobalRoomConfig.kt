/*
 * Room configuration item types, each identified by an integer value.
 */
package com.lanlatix.weparty.module.room.data

/**
 * 房间配置项类型
 */
enum class GlobalRoomConfig(val value: Int) {

    GLOBAL_ROOM_LIMIT_TIME_GIFT(46),

}
