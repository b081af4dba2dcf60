/*
 * Reasons for joining a channel, each carrying a lowercase string form of its constant name.
 */
package com.lanlatix.frame.room.data

enum class JoinChannelReason(val reason: String) {
    ON_LINE_MEMBER_GT_1("on_line_member_gt_1"),
    MIC_ON_MEMBER_GT_1("mic_on_member_gt_1"),
    REJOIN_RUNNABLE("rejoin_runnable"),
    PLAY_MUSIC("play_music"),
    RTC_CHANGED("rtc_changed"),    //rtc 切换回调
    SOCKET_RECONNECTED("socket_reconnected"),  //socket 恢复回调
}
