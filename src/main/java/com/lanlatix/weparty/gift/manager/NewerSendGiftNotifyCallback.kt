/*
 * Wraps a NewerSendFirstGiftNotify, imported as GiftSendNotify2, so it can be handed to any
 * GiftEventListener's onGiftSendNotify.
 */
package com.lanlatix.weparty.gift.manager

import app.gift.model.NewerSendFirstGiftNotify as GiftSendNotify2
import listener.GiftEventListener

internal class NewerSendGiftNotifyCallback(private val notify: GiftSendNotify2): (GiftEventListener) -> Unit {
    override fun invoke(p1: GiftEventListener) {
        p1.onGiftSendNotify(notify)
    }
}
