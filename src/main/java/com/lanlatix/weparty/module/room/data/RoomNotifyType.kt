package com.lanlatix.weparty.module.room.data

/**
 * Match notifications by uri, not by enum name. Several names differ from their uri, such as
 * BriroNix, which maps to RAMADAN_GIFT_SEND_NOTIFY. Similar uris are also distinct values:
 * NEW_GREEDYO_REWARD_NOTIFY and NEW_GREEDYO_PRO_REWARD_NOTIFY belong to separate entries. Every
 * uri appears once here, so a lookup by uri gives at most one entry.
 */
enum class RoomNotifyType(val uri: String) {
    /**
     * 送原生礼物
     */
    SendGift("GIFT_SEND_NOTIFY"),

    /**
     * 背包道具礼物
     */
    SendBackPack("GOODS_SEND_NOTIFY"),

    /**
     * 幸运果实
     */
    LuckyFruit("GREEDYO_REWARD_NOTIFY"),

    /**
     * 发红包
     */
    SendRedPacket("NEW_REDPACKET"),

    /**
     * 邀请奖励通知
     */
    InviteReward("INVITE_REWARD_NOTIFY"),

    /**
     * 赠送斋月愿望
     */
    BriroNix("RAMADAN_GIFT_SEND_NOTIFY"),

    /**
     * SUPER GIFT
     */
    SuperGift("SUPER_GIFT_REWARD_NOTIFY"),

    /**
     * GOLD SLOT
     */
    Slot("SLOT_REWARD_NOTIFY"),

    /**
     * SLOT PRO
     */
    SlotPro("NEW_SLOT_PRO_REWARD_NOTIFY"),

    /**
     * LUCKY_SLOT
     */
    NEW_SLOT_REWARD_NOTIFY("NEW_SLOT_REWARD_NOTIFY"),

    /**
     * 自己或他人进出房间
     */
    RTC_CHANGED_NOTIFY("RTC_CHANGED_NOTIFY"),

    /**
     * 家族房间自己切换了房间或别人进了家族房间
     */
    FAMILY_TOP_ROOM("FAMILY_TOP_ROOM"),

    /**
     * 旗帜直播
     */
    FLAG_RAISING("FLAG_RAISING"),

    /**
     * 世界杯显示房间积分达到阈值
     */
    WORLD_CUP_POINTS_REACH_THRESHOLD("WORLDCUP_POINTS_REACH_THRESHOLD"),

    /**
     * 公告事件
     */
    COMMON_GLOBAL_ROOM_BROADCAST_NOTIFY("COMMON_GLOBAL_NOTIFY"),

    /**
     * 守护挖宝成功
     */
    GUARD_TREASURE_SUCCESS_NOTIFY("ROOM_BOX_GLOBAL_NOTIFY"),

    /**
     * 每日充值奖励
     */
    DAILY_RECHARGE_REWARD_NOTIFY("URI_USER_DAILY_CHARGE_REWARD_NOTIFY"),

    /**
     * 贵族等级升级消息
     */
    LEVEL_UP_NOTIFY("URI_LEVEL_UP_OTHER_NOTIFY"),

    /**
     * 下注PK
     */
    BETTING_PK_NOTIFY("SUPER_PK_GLOBAL_NOTIFY"),

    /**
     * Teen Patti
     */
    TEEN_PATTI_REWARD_NOTIFY("TEEN_PATTI_REWARD_NOTIFY"),

    /**
     * Greedy Pro / Lucky Game
     */
    GREEDY_PRO_NOTIFY("NEW_GREEDYO_REWARD_NOTIFY"),

    /**
     * ADMIN_LOTTERY_ACTIVITY_REWARD
     */
    ADMIN_LOTTERY_ACTIVITY_REWARD_NOTIFY("URI_USER_ADMIN_LOTTERY_ACTIVITY_REWARD_NOTIFY"),

    /**
     * NEW GREEDY PRO
     */
    NEW_GREEDY_PRO_REWARD_NOTIFY("NEW_GREEDYO_PRO_REWARD_NOTIFY"),

    /**
     * 幸运盲盒
     */
    GREEDY_BOX_NOTIFY("GREEDY_BOX_REWARD_NOTIFY"),

    /**
     * 俄罗斯转盘
     */
    RUSSIAN_ROULETTE_NOTIFY("RUSSIAN_TURNTABLE_REWARD_NOTIFY"),

    /**
     * Texas Cowboy Game
     */
    TEXAS_COWBOY_NOTIFY("TEXAS_POKER_REWARD_NOTIFY"),

    /**
     * svip 全网播报
     */
    SVIP_GLOBAL_NOTIFY("URI_SVIP_GLOBAL_NOTIFY"),

    /**
     * 等级变更通知
     */
    COMMON_LEVEL_CHANGE_NOTIFY("COMMON_LEVEL_CHANGE_NOTIFY"),

    /**
     * 火箭游戏
     */
    ROCKET_CRUSH_NOTIFY("URI_ROCKET_CRUSH_REWARD_NOTIFY"),

}
