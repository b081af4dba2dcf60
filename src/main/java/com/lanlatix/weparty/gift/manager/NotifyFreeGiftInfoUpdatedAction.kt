/*
 * Function object that delivers its captured GiftInfo to any GiftEventListener it is invoked with,
 * via onFreeGiftInfoUpdated.
 */
package com.lanlatix.weparty.gift.manager

import com.lanlatix.weparty.module.gift.data.GiftInfo
import listener.GiftEventListener

private class NotifyFreeGiftInfoUpdatedAction(private val giftInfo: GiftInfo) :
    (GiftEventListener) -> Unit {
    override fun invoke(listener: GiftEventListener) {
        listener.onFreeGiftInfoUpdated(giftInfo)
    }
}
