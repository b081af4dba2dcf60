package com.lanlatix.weparty.gift.data

import com.lanlatix.weparty.module.operation.rechargepackage.data.RechargePackageConfig

/** The recharge package offer at the head of the normal gift page. */
class RechargePackageListItem(val rechargePackage: RechargePackageConfig) : GiftListEntry() {
    override fun isSameItem(other: GiftItemComparator) = other is RechargePackageListItem
}
