package com.lanlatix.weparty.module.gift.data

// 礼物分页类型
enum class GiftPageType {
    /**
     * There is no int value, so reordering entries changes their ordinals.
     */
    UN_KNOW,
    NORMAL,     // 普通礼物
    ACTIVITY,   // 活动礼物
    VIP,        // 会员礼物
    CUSTOMIZE,  // 定制礼物
    FLAG,
    EXCLUSIVE,  // 专属
    BACKPACK    // 背包
}
