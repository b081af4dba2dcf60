/*
 * Function object that, for each GiftEventListener it is invoked with, calls distributeGiftsByPage
 * with the captured gift list and its GiftPageType together.
 */
package com.lanlatix.weparty.gift.manager

import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.GiftPageType
import listener.GiftEventListener

private class NotifyGiftsAction(
    private val gifts: List<GiftInfo>,
    private val giftPageType: GiftPageType
) : (GiftEventListener) -> Unit {
    override fun invoke(listener: GiftEventListener) {
        listener.distributeGiftsByPage(gifts, giftPageType)
    }
}
