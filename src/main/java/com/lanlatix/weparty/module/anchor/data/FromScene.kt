/*
 * Lists the scenes an action can come from, each with an Int scene code that skips some numbers.
 * It answers per-scene yes/no questions through fixed membership checks. fromScene turns a
 * nullable code back into a scene and defaults to IN_ROOM.
 */
package com.lanlatix.weparty.module.anchor.data

enum class FromScene(val scene: Int) {
    IN_ROOM(0),// 房间内
    CHAT_MATCH(1),//文字Match
    VOICE_MATCH(2),//语音Match
    COMMON_IM(3),//IM
    QUICK_SAY_HI(4),//QuicksayHi
    STARTUP(5),
    CHARGE(6),// 充值
    HIGH_POTENTIAL_CHAT(7),//高潜选对话
    ACTIVITY_IM_NOTIFY_FANS(8),// 活动Push/IM通知粉丝
    INITIATIVE_FOLLOW(9),//主动关注
    RECOMMEND_FOLLOW(10),//推荐关注
    INITIATIVE_ROOM_TEXT(11),
    MERCHANT_LIST(15),
    LIMIT_TIME(19),// 限时房间
    MIC_GRAB(21),// 群抢
    SCENE_CP_WALL(33),// CP墙
    SCENE_PROTECT_RANK_BOARD(34),// 守护榜
    SCENE_CP_PROPOSAL(35),  //CP求婚
    FAMILY_GROUP_CHAT(38),  //公会聊天
    SCENE_ROOM_DANMAKU(41),  //房间弹幕
    ROOM_GAME_INVITE(43),  //房间游戏里的邀请
    SCENE_MOMENT_LIST(44),  //好友动态
    SCENE_MOMENT_DETAIL(46),  //好友动态详情
   ;

    fun canNotShowInRoom() = this == COMMON_IM
    fun isNotShowmicOnMembersSelector(): Boolean {
        return this == COMMON_IM || this == SCENE_MOMENT_LIST || this == SCENE_MOMENT_DETAIL
    }
    //可以发送个人背包道具的场景
    fun isSendPersonalBackpackItem(): Boolean {
        return this == SCENE_PROTECT_RANK_BOARD || this == SCENE_CP_WALL || this == COMMON_IM|| this == SCENE_MOMENT_LIST|| this == SCENE_MOMENT_DETAIL
    }

    companion object {
        /**
         * A null code makes the inner let yield false for every value, so it falls back to
         * IN_ROOM. An unused code such as 12 does the same, while 21 gives MIC_GRAB.
         */
        fun fromScene(integer: Int?): FromScene {
            return values().firstOrNull {
                integer?.let { i ->
                    it.scene == integer
                } ?: false
            } ?: IN_ROOM
        }

    }
}
