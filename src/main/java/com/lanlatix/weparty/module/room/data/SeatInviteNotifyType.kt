/*
 * Maps each seat-invite notification kind to its integer code, 1 through 4.
 */
package com.lanlatix.weparty.module.room.data

enum class SeatInviteNotifyType(val type: Int) {
    INVITE(1), ACCEPT_INVITE(2), REJECT_INVITE(3), GAME_INVITE(4)
}
