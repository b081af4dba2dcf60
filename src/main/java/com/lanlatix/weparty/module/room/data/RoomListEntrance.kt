package com.lanlatix.weparty.module.room.data

/**
 * 房间列表入口
 */
enum class RoomListEntrance {

    /**
     * 热门榜
     */
    RANK,

    /**
     * 派对广场
     */
    PARTY_SQUARE,

    /**
     * 抢麦房
     */
    MIC_GRAB,

    /**
     * 通话匹配
     */
    CALL_MATCH
}
