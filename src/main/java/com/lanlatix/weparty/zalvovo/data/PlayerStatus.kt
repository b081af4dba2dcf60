package com.lanlatix.weparty.zalvovo.data

// 游戏中的状态
enum class PlayerStatus(val status: Int) {
    /**
     * status differs from ordinal: GAME_IN has ordinal 0 but status 1.
     */
    GAME_IN(1),
    GAME_EXIT(0)
    ;

    companion object {
        /** The status of the given value; an unknown value counts as GAME_EXIT. */
        fun fromValue(status: Int): PlayerStatus = values().firstOrNull { it.status == status } ?: GAME_EXIT
    }
}
