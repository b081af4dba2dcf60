package com.lanlatix.weparty.game.rocket.viewmodel

/** The room's rocket as the room's views show it: open or not (status 1 is open), its level and progress. */
data class RocketStatus(
    val status: Int,
    val level: Int,
    val count: Int
) {
    val isOpen: Boolean
        get() = status == 1
}
