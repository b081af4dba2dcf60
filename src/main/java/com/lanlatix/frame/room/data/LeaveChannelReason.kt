/*
 * Reasons for leaving a channel, each paired with a snake_case string that matches its constant
 * name.
 */
package com.lanlatix.frame.room.data

enum class LeaveChannelReason(val reason: String) {
    ON_LINE_MEMBER_LE_1("on_line_member_le_1"),
    JOIN_CHANNEL_ROOM_SWITCH("join_channel_room_switch"),   //切换房间
    INITIATIVE("initiative"),    //主动
    CLOSE_MUSIC("close_music"),   //关闭音乐
    RTC_CHANGED("rtc_changed"),     //rtc切换
    SOCKET_CLOSED("socket_closed"),  // socket 被关闭

}
