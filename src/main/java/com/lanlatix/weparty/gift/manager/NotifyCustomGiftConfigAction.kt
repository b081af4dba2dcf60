package com.lanlatix.weparty.gift.manager

import com.lanlatix.weparty.module.gift.data.CustomGiftConfig
import giftevent.GiftEventListener

private class NotifyCustomGiftConfigAction(private val config: CustomGiftConfig) :
    (GiftEventListener) -> Unit {
    override fun invoke(listener: GiftEventListener) {
        // Passes the same config instance to every listener.
        listener.onCustomGiftConfig(config)
    }
}
