/*
 * Defines the known sources for shared links, some with a scene value, and turns an incoming
 * source code back into its entry.
 */
package com.lanlatix.weparty.module.share.data

/**
 * 链接来源标识
 *
 * @property source 来源标识码
 * @property scene 场景值
 */
enum class ShareLinkSource(
    val source: String,
    val scene: Int? = null,
) {

    /**
     * 分享语聊房
     */
    RoomShare("room_share", 1),

    /**
     * 邀请用户
     */
    UserInvite("user_invite", 3),

    /**
     * 运营活动分享
     */
    ActivityShare("source_activity"),

    /**
     * 个人勋章分享
     */
    MedalShare("medal_share"),

    /**
     * 大R邀请
     */
    BigSupportInvite("big_support_invite"),

    /**
     * 房间游戏邀请
     */
    RoomGameInvite("room_game_invite"),
    ;

    companion object {
        @JvmStatic
        fun getShareLinkSource(source: String): ShareLinkSource? {
            // Scans entries in order for an exact, case-sensitive match, so "room_share" gives
            // RoomShare and an unknown code gives null.
            return entries.firstOrNull {
                it.source == source
            }
        }
    }
}
