/*
 * Wraps a lucky gift lottery notification as a function that hands it to a given GiftEventListener
 * through onLuckyGiftLottery.
 */
package com.lanlatix.weparty.gift.manager

import com.lanlatix.weparty.module.gift.data.LuckyGiftLotteryNotify
import listener.GiftEventListener

internal class LuckyGiftRewardNotifyCallback(private val notify: LuckyGiftLotteryNotify): (GiftEventListener) -> Unit {
    override fun invoke(p1: GiftEventListener) {
        p1.onLuckyGiftLottery(notify)
    }
}
