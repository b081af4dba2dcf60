package com.lanlatix.weparty.module.store.data

/**
 * Numeric codes 0, 1 and 2 map to free, activity and paid.
 */
enum class GoodPayType(val type: Int) {
    FREE(0), // 免费
    ACTIVITY(1), // 活动
    PAY(2) // 付费
}
