package com.lanlatix.weparty.room.lock.data

/** What a room-lock action ended in; picks the result shown after the password dialog. */
enum class LockRoomResult {
    ChangePWDSuccess,
    BeLocked
}
