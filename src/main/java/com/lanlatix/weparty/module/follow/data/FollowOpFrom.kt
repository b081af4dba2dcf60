/*
 * Names the places a follow action can start from; each constant carries a fixed snake_case string
 * in `from`, so callers pass a stable text key rather than the enum name.
 */
package com.lanlatix.weparty.module.follow.data

enum class FollowOpFrom(val from: String) {
    // 个人页面关注
    PROFILE("profile"),
    // 房间页面关注
    ROOM_PAGE("room_page"),
    // 房间详情关注
    ROOM_DETAIL("room_detail"),
    // 房间成员卡片关注
    ROOM_MEMBER_CARD("room_member_card"),
    // 消息详情页关注
    MESSAGE_DETAIL("message_detail"),
    // 推荐关注
    RECOMMEND_FOLLOW("recommend_follow"),
    // 直播结束页关注
    LIVE_END("live_end"),
    // 抢麦结果
    MIC_GRAB_RESULT("mic_grab_result"),
    // 动态
    MOMENT_RESULT("moment_result"),
    // 家族成员列表
    FAMILY_MEMBER_LIST("family_member_list"),
    // 游戏结果
    GAME_RESULT("game_result"),
}
