/*
 * Holder without Gson annotations that bundles ring goods and recent bless gifts. Both lists
 * default to empty.
 */
package com.lanlatix.weparty.module.couple.data

import com.lanlatix.weparty.module.store.data.GiftGoodsInfo

data class RecentGiftListAndRingList(
    var ringList: List<GiftGoodsInfo> = emptyList(),
    var recentGiftList: List<CpBlessGiftListRes> = emptyList(),
)
