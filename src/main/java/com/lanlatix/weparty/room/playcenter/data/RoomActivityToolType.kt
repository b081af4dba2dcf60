/*
 * Two room activity tool kinds, both for the CP activity.
 */
package com.lanlatix.weparty.room.playcenter.data

enum class RoomActivityToolType {
    CP_ACTIVITY_TIMER,      // CP活动-倒计时
    CP_ACTIVITY_ENTRANCE    // CP活动-入口
}
