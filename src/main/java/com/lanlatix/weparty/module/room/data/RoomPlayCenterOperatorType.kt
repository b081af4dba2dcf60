/*
 * Names two operator types in the room play center: reward and rank.
 */
package com.lanlatix.weparty.module.room.data

enum class RoomPlayCenterOperatorType {

    LUCKY_GAME_REWARD,

    LUCKY_GAME_RANK,

}
