package com.lanlatix.weparty.gift.manager

import com.lanlatix.weparty.gift.data.BackpackGiftNotify
import giftevent.GiftEventListener

/**
 * Holds one backpack notify and forwards it to each listener invoked.
 */
internal class SendBackpackItemNotifyCallback(private val notify: BackpackGiftNotify): (GiftEventListener) -> Unit {
    override fun invoke(p1: GiftEventListener) {
        p1.onSendBackpackItemNotify(notify)
    }
}
