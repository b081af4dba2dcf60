package com.lanlatix.weparty.level.data

/** A level gift bag's state for the user: level not reached yet, ready to claim, claimed. */
enum class LevelStatus {
    NOT_REACHED,
    WAIT_GET,
    ALREADY_GET
}
