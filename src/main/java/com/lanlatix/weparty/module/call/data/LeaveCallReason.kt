/*
 * Reasons for leaving a call, each mapped to a lowercase snake_case string.
 */
package com.lanlatix.weparty.module.call.data

enum class LeaveCallReason(val reason: String) {
    JOIN_CHANNEL_FAILED("join_channel_failed"),
    INITIATIVE("initiative"),
    REJOIN("rejoin"),
    ENTER_OTHER_MEDIA("enter_other_media"),
    PEER_END("peer_end")
}
