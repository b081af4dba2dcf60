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

    }
}
