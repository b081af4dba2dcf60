package com.lanlatix.weparty.data

/** A player's result in a game result's `win` field: 1 is a win (GamePlayerResult.isWin), anything else a loss. */
enum class GameWin(val win: Int) {
    WIN(1)
}
