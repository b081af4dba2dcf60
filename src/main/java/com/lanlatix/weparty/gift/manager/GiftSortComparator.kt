/*
 * Comparator that orders gifts ascending by their sort value, compared through Kotlin's
 * compareValues.
 */
package com.lanlatix.weparty.gift.manager

import com.lanlatix.weparty.module.gift.data.GiftInfo

class GiftSortComparator : Comparator<GiftInfo> {
    override fun compare(o1: GiftInfo, o2: GiftInfo): Int {
        return compareValues(o1.sort, o2.sort)
    }
}
