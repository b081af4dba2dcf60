package com.lanlatix.weparty.gift.data

import com.lanlatix.weparty.module.gift.data.GiftInfo

/** A gift sent in the user's room (GIFT_SEND_NOTIFY) with the gift's info, ready to play, and when the push came. */
data class GiftNotify(
    val notify: GiftSendNotify,
    val giftInfo: GiftInfo,
    val startTimestamp: Long,
) {
    val fromUid: Long get() = notify.senderUid
    val toUids: Set<Long> get() = notify.receiverUids.toSet()
    val count: Int get() = notify.giftCount
}
