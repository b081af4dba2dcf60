/*
 * Enumerates the sources of a follow action, each carrying a lowercase string identifier in from.
 */
package com.lanlatix.weparty.follow.data

enum class FollowOpFrom(val from: String) {
    PROFILE("profile"),
    ROOM_PAGE("room_page"),
    ROOM_DETAIL("room_detail"),
    ROOM_MEMBER_CARD("room_member_card"),
    MESSAGE_DETAIL("message_detail"),
    RECOMMEND_FOLLOW("recommend_follow"),
    LIVE_END("live_end")
}
