/*
 * Wraps a new-user gift notification so it can be delivered to any GiftEventListener through
 * onNewUserGift.
 */
package com.lanlatix.weparty.gift.manager

import com.lanlatix.weparty.gift.data.NewUserGiftNotify
import listener.GiftEventListener

internal class NewUserGiftNotifyCallback(private val notify: NewUserGiftNotify): (GiftEventListener) -> Unit {
    override fun invoke(p1: GiftEventListener) {
        p1.onNewUserGift(notify)
    }
}
