/*
 * Lists two operator kinds, LUCKY_GAME_REWARD and LUCKY_GAME_RANK, with no fields or behavior.
 */
package com.lanlatix.weparty.zalvovo.data

enum class RoomPlayCenterOperatorType {
    LUCKY_GAME_REWARD,
    LUCKY_GAME_RANK
}
