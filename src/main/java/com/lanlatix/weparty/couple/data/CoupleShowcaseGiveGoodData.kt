/*
 * List item that wraps a single GoodInfo offered as a gift in the showcase.
 */
package com.lanlatix.weparty.couple.data

import good.GoodInfo
import good.GoodInfoUtil

data class CoupleShowcaseGiveGoodData(
    val goodInfo: GoodInfo
) : CoupleListItem {

    override fun areContentsTheSame(newItem: CoupleListItem): Boolean {
        return if (newItem is CoupleShowcaseGiveGoodData) {
            // Content equality goes through GoodInfoUtil.isSameGood rather than comparing the
            // GoodInfo objects with ==.
            GoodInfoUtil.isSameGood(goodInfo, newItem.goodInfo)
        } else {
            false
        }
    }

    /**
     * Any two give-good items count as the same item, whatever good each one holds.
     */
    override fun areItemsTheSame(newItem: CoupleListItem): Boolean =
        newItem is CoupleShowcaseGiveGoodData
}
