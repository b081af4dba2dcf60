package com.lanlatix.weparty.gift.manager

import com.lanlatix.weparty.module.gift.data.GiftInfo

private suspend fun GiftManager.removeGifts(giftList: List<GiftInfo>) {
    var hasRemoved = false
    giftList.forEach {
        // The call comes before || so removal still runs once hasRemoved is true.
        hasRemoved = removeCacheGift(it) || hasRemoved
    }
    // Persist and re-notify only when something was actually removed
    if (!hasRemoved) return

    saveLocalGifts(cacheGifts)
    notifyGifts(loadLocalGifts())
}
