package com.lanlatix.weparty.module.game.data

/** The `type` of a SUPER_WINNER_RESULT_NOTIFY push: a player weeded out of the round, or the round's winner. */
enum class RouletteResultNotifyType(val type: Int) {
    WeedOut(1),
    Win(2)
}
