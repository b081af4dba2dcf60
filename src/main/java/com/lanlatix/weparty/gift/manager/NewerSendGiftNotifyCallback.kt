package com.lanlatix.weparty.gift.manager

import com.lanlatix.weparty.gift.data.GiftSendNotify2
import giftevent.GiftEventListener

/**
 * Holds one GiftSendNotify2 and forwards it to each listener invoked.
 */
internal class NewerSendGiftNotifyCallback(private val notify: GiftSendNotify2): (GiftEventListener) -> Unit {
    override fun invoke(p1: GiftEventListener) {
        p1.onNewerSendGiftNotify(notify)
    }
}
