/*
 * Wraps a GiftNotify so each GiftEventListener it is applied to receives it through onGiftNotify.
 */
package com.lanlatix.weparty.gift.manager

import com.lanlatix.weparty.gift.data.GiftNotify
import listener.GiftEventListener

internal class SendGiftNotifyCallback(private val notify: GiftNotify): (GiftEventListener) -> Unit {
    override fun invoke(p1: GiftEventListener) {
        p1.onGiftNotify(notify)
    }
}
