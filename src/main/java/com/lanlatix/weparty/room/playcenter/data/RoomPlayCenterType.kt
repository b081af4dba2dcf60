package com.lanlatix.weparty.room.playcenter.data

/**
 * Inserting a constant shifts later ordinals; renaming one breaks valueOf lookups by name.
 */
enum class RoomPlayCenterType {
    // 商城
    STORE,

    // 亲密度商城
    LOVE_STORE,

    // 背包
    BACKPACK,

    // 红包
    RED_PACKET,

    // 幸运转盘
    ROULETTE,

    // 聊天配对
    CHAT_MATCH,

    // PK
    PK,

    // 麦位PK
    MIC_PK,

    // 超级礼物
    SUPER_GIFT,

    GUARD_TREASURE,

    // 音乐
    MUSIC,

    // 全局房间广播
    GLOBAL_ROOM_BROADCAST,

    // 房间帮助列表
    HELP_LIST
}
