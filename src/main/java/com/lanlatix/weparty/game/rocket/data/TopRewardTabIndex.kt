/*
 * Reward tabs map to indices 1 to 3 for the top ranks and 999 for online users.
 */
package com.lanlatix.weparty.game.rocket.data

enum class TopRewardTabIndex(val index: Int) {
    Top1(1),
    Top2(2),
    Top3(3),
    RoomOnlineUser(999),
}
