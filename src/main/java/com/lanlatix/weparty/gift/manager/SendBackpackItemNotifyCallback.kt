/*
 * Wraps a SendBackpackItemNotify as a function that passes it to a GiftEventListener's
 * onBackpackGiftNotify.
 */
package com.lanlatix.weparty.gift.manager

import app.gift.model.SendBackpackItemNotify as BackpackGiftNotify
import listener.GiftEventListener

internal class SendBackpackItemNotifyCallback(private val notify: BackpackGiftNotify): (GiftEventListener) -> Unit {
    override fun invoke(p1: GiftEventListener) {
        p1.onBackpackGiftNotify(notify)
    }
}
