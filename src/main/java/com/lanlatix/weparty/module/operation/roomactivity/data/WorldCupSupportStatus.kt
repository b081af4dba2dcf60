package com.lanlatix.weparty.module.operation.roomactivity.data

/**
 * Whether a room supports a world cup team (RoomActivityViewModel works it out from the room
 * configs: a support entry, only the top 8 teams config, or neither).
 */
enum class WorldCupSupportStatus {
    SUPPORTED_TEAM,
    UN_SUPPORT_TEAM,
    UN_REACH_SUPPORT_TEAM
}
