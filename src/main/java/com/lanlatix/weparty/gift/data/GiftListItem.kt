package com.lanlatix.weparty.gift.data

import com.lanlatix.weparty.module.gift.data.GiftInfo

/** A gift of a gift page; the page marks the picked one. */
class GiftListItem(val giftInfo: GiftInfo, var isSelected: Boolean = false) : GiftListEntry() {
    override fun isSameItem(other: GiftItemComparator) = other is GiftListItem && other.giftInfo.id == giftInfo.id
}
