package com.lanlatix.weparty.module.room.playcenter.data

/**
 * 房间CP活动工具类型
 * */
enum class RoomActivityToolType {
    /**
     * 房间CP活动倒计时
     * */
    CP_ACTIVITY_TIMER,

    /**
     * 房间CP入口
     * */
    CP_ACTIVITY_ENTRANCE,
}
