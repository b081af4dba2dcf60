package com.lanlatix.weparty.gift.manager

import app.common.Result2
import com.lanlatix.weparty.module.gift.data.GiftPageType

/**
 * Loads gifts from the preferred source, falls back to the other one on failure,
 * then always notifies a copy of the current gift list.
 */
internal suspend fun GiftManager.getGifts(forceNet: Boolean, giftPageType: GiftPageType) {
    if (forceNet) {
        val remoteResult = getRemoteGifts()
        // Local fallback only when the network failed and no gifts are held; a held list stays.
        if (remoteResult !is Result2.Success && giftList.isEmpty()) {
            loadLocalGifts()
        }
    } else {
        // A held list skips both sources.
        if (giftList.isEmpty()) {
            val localResult = loadLocalGifts()
            if (localResult !is Result2.Success) {
                getRemoteGifts()
            }
        }
    }

    val copyGiftList = copyGifts()
    notifyGifts(copyGiftList, giftPageType)
}
