package com.lanlatix.weparty.module.couple.data

/**
 * NORMAL is 0 but declared last, so use type, never ordinal.
 */
enum class WeddingIdentity(val type: Int) {
    // 新郎
    GROOM(1),
    // 新娘
    BRIDE(2),
    // 婚礼司仪
    MC(3),
    // 伴郎
    PARTNER_GROOMS_MAN(4),
    // 伴娘
    PARTNER_BRIDES_MAID(5),
    // 普通
    NORMAL(0)
}
