package ringmodel

import com.lanlatix.weparty.module.store.data.GiftGoodsInfo

/** One ring (gift good) of the profile's ring section. */
data class RingItem(val good: GiftGoodsInfo)

/** A title row of the profile's ring section. */
data class RingTitle(val title: String)
