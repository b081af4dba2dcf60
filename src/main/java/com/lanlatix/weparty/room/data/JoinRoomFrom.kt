/*
 * Lists the entry points from which a user can join a room. Each constant maps to the string tag
 * held in its from property, and get turns a tag back into its constant.
 */
package com.lanlatix.weparty.room.data

enum class JoinRoomFrom(val from: String) {
    HOME_TAB("home_tab"), // 出现在 主页tab
    ROOM_CREATE("room_create"), // 创建房间提示框
    ROOM_LIST("room_list"), // 在房间列表
    PROFILE("profile"), // 从资料卡
    DEEPLINK("deeplink"), // 从deeplink进入房间
    RANK_LIST("rank_list"), // 从排行榜进入
    LEVEL_UPGRADE_DIALOG("level_upgrade"), // 从升级弹窗
    LIVE_END("live_end"), // 从直播结束页面
    SEND_GIFT_HEADLINE("send_gift_headline"), // 送礼全服通知跑马灯
    RED_PACKET_HEADLINE("red_packet_headline"), //自定义跑马灯中的红包
    MINIMIZED_ROOM("minimized_room"),  // 多房间中的 当前房间缩小图标中的那个房间
    NEW_COMER_GO_CHAT("new_comer_go_chat"), // 入房推荐房间气泡(打招呼前)
    PARTY_ACTIVITY("party_activity"), // 从开黑活动的小弹窗浮标等入口
    COUPLE_ONLINE_NOTIFY("couple_online_notify"), // 情侣上线通知
    USER_HELP_LIST("user_help_list"),
    USER_HELP_NOTIFY("user_help_notify"), // 带我玩通知
    SEARCH_LIST("search_list"), // 搜索房间列表
    NEW_USER_GIFT_DIALOG("new_user_gift_dialog"), // 新人礼物弹窗
    /**
     * This tag is uppercase, unlike the others, and get compares with ==, so only the exact
     * uppercase string "GUARD_TREASURE_DIALOG" resolves to this constant.
     */
    GUARD_TREASURE_DIALOG("GUARD_TREASURE_DIALOG"),
    EXIT_CLUB("exit_club"), // 退出房间弹出选择俱乐部房间
    ROCKET_HEADLINE("rocket_headline"), // 火箭升降级全服通知
    BIG_SUPPORT_INVITE("big_support_invite"),
    ROOM_SHARE_INVITE("room_share_invite"),
    ROOM_BELL_INVITE("room_bell_invite"),
    INVITE_LUDO_DIALOG("invite_ludo_dialog"), // 房内游戏邀请弹窗
    BETTING_PK("betting_pk"),
    QUICK_LUDO("quick_ludo"), // 浮标游戏快开情景—极速ludo玩法
    INVITE_ON_MIC_DIALOG("invite_on_mic_dialog"), // 开麦邀请
    ROOM_LIST_MIC_GRAB("room_list_mic_grab"), // 抢麦位浮标抢完麦后
    LOVE_HOUSE("love_house"), // 麦位光圈情景——点击情侣光圈后
    COUPLE_RANK("couple_rank_list"), // 情侣排行榜
    WEDDING_RED_PACKET_HEADLINE("wedding_red_packet_headline"),
    SVIP_LEVEL_UP_HEADLINE("svip_level_up_headline"), // SVIP 升级全服通知
    ROOM_GAME_BACK("room_game_back"),
    ROOM_GAME_MSG_INVITE("room_game_msg_invite"),
    CHAT_PRIVATE("chat_private"),
    ROOM_LEVEL_UP_HEADLINE("room_level_up_headline"); // 房间等级跑马灯

    companion object {
        @JvmStatic
        fun get(from: String?): JoinRoomFrom? {
            return values().find { it.from == from }
        }
    }
}
