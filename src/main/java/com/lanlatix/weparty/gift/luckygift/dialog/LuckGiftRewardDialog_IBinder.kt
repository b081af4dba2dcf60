/*
 * Fills a LuckGiftRewardDialog's rewardInfo from its arguments bundle.
 */
package com.lanlatix.weparty.gift.luckygift.dialog

import com.lanlatix.frame.router.IBinder
import com.lanlatix.weparty.module.gift.data.LuckyGiftLotteryNotify

class LuckGiftRewardDialog_IBinder : IBinder {

    override fun bind(target: Any) {
        val instance = target as LuckGiftRewardDialog
        // Without arguments the current value is kept, but a bundle lacking the key sets null.
        instance.rewardInfo = if (instance.arguments == null) instance.rewardInfo else instance.arguments?.getParcelable<LuckyGiftLotteryNotify>("extra_lucky_gift_reward")
    }
}
