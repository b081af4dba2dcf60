/*
 * String reasons for leaving a room; only a user-initiated exit is defined.
 */
package com.lanlatix.weparty.zalvovo.data

enum class LeaveRoomReason(val reason: String) {
    INITIATIVE("initiative")
}
