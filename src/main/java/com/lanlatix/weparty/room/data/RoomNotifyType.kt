package com.lanlatix.weparty.room.data

/**
 *<p>
 * 房间通知类型
 */
enum class RoomNotifyType(val uri: String) {
    // 送礼物
    SendGift("GIFT_SEND_NOTIFY"),
    // 幸运果实
    LuckyFruit("GREEDYO_REWARD_NOTIFY"),
    // 送红包
    SendRedPacket("NEW_REDPACKET"),
    // 邀请得奖励
    InviteReward("INVITE_REWARD_NOTIFY"),
    // ramadan 许愿通知
    BriroNix("RAMADAN_GIFT_SEND_NOTIFY"),
    // 超级礼物奖励
    SuperGift("SUPER_GIFT_REWARD_NOTIFY"),
    // 拉霸奖励
    Slot("SLOT_REWARD_NOTIFY"),

    // RTC 变更通知
    RTC_CHANGED_NOTIFY("RTC_CHANGED_NOTIFY"),

    // 家族置顶房间
    FAMILY_TOP_ROOM("FAMILY_TOP_ROOM"),

    // 升旗通知
    FLAG_RAISING("FLAG_RAISING"),

    // 世界杯达到阈值
    WORLD_CUP_POINTS_REACH_THRESHOLD("WORLDCUP_POINTS_REACH_THRESHOLD"),

    // 全站广播消息类型枚举
    COMMON_GLOBAL_ROOM_BROADCAST_NOTIFY("COMMON_GLOBAL_NOTIFY"),

    //宝箱中奖通知
    GUARD_TREASURE_SUCCESS_NOTIFY("ROOM_BOX_GLOBAL_NOTIFY"),

    // 每日充值奖励通知
    DAILY_RECHARGE_REWARD_NOTIFY("URI_USER_DAILY_CHARGE_REWARD_NOTIFY"),

    // 升级通知
    LEVEL_UP_NOTIFY("URI_LEVEL_UP_OTHER_NOTIFY"),
}
