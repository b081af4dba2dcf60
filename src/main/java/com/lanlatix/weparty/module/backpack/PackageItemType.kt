package com.lanlatix.weparty.module.backpack

/**
 * Codes skip 8 and 9, so fromType returns null for those as for any unlisted code.
 */
enum class PackageItemType(val type: Int) {
    EXP (1), // 经验卡
    GOOD(2), // 道具
    CUSTOM_ID(3), // 靓号
    VIP1 (4), // VIP
    VIP2 (5), // VIP
    VIP3 (6), // VIP
    VIP4 (7), // VIP
    GIFT(10), // 礼物
    SKIN(11), // 外观
    LETTER_ID(12), // 滑稽ID
    ROOM_GOOD_ID(13); // 房间道具

    companion object {
        fun fromType(type: Int): PackageItemType? {
            return values().find {
                it.type == type
            }
        }
    }
}
