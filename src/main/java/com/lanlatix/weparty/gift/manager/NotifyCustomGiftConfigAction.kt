/*
 * Function object that passes its captured CustomGiftConfig to each GiftEventListener it is
 * invoked with, through onCustomGiftConfigUpdated.
 */
package com.lanlatix.weparty.gift.manager

import com.lanlatix.weparty.module.gift.data.CustomGiftConfig
import listener.GiftEventListener

private class NotifyCustomGiftConfigAction(private val config: CustomGiftConfig) :
    (GiftEventListener) -> Unit {
    override fun invoke(listener: GiftEventListener) {
        listener.onCustomGiftConfigUpdated(config)
    }
}
