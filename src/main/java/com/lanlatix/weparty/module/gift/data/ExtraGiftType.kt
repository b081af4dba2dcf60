package com.lanlatix.weparty.module.gift.data

/**
 * A gift's extra kind beside its GiftType (GiftInfo.giftExtraType); null or any other value means none.
 * LIMIT_GIFT: a gold-coin gift sold for a limited time.
 */
enum class ExtraGiftType(val type: Int) {
    LIMIT_GIFT(1),
}
