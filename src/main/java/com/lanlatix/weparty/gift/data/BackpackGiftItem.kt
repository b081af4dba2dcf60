package com.lanlatix.weparty.gift.data

import com.lanlatix.weparty.module.backpack.UserPackageInfo

/** A backpack item of the gift panel's backpack page; the page marks the picked one. */
class BackpackGiftItem(val packageInfo: UserPackageInfo, var isSelected: Boolean) : GiftListEntry() {
    override fun isSameItem(other: GiftItemComparator) = other is BackpackGiftItem && other.packageInfo.id == packageInfo.id
}
