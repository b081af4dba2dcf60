/*
 * Maps the integer codes 0 to 3 onto a user's mic game states.
 */
package com.lanlatix.weparty.module.room.data

enum class UserMicGameStatus(val status: Int) {
    // 准备中
    USER_MIC_GAME_PREPARING(0),

    // 已准备
    USER_MIC_GAME_PREPARED(1),

    // 已淘汰
    USER_MIC_GAME_ELIMINATE(2),

    // 已退出
    USER_MIC_GAME_EXIT(3),
    ;

    companion object {
        @JvmStatic
        fun getStatusBy(integer: Int?): UserMicGameStatus? {
            // A null input, or a code with no matching entry such as 7, yields null.
            return integer?.let { status -> values().find { it.status == status } }
        }
    }
}
