package com.lanlatix.weparty.gift.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.module.gift.data.CustomGiftConfig
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.GiftPageType
import com.lanlatix.weparty.module.gift.data.LuckyGiftLotteryNotify

/**
 * The gift panel's view model as GiftModule.getGiftViewModel(owner) hands it to the room screens: the
 * picked gift, page, receivers and custom gift config, and sending. Written from the room callers;
 * nothing built implements it yet (GiftViewModel, out of the build, names its members otherwise).
 */
interface GiftViewModel2 {
    /** The gift picked on the panel (null: none). */
    val giftInfoLiveData: LiveData<GiftInfo?>
    val pageTypeLiveData: LiveData<GiftPageType>
    val customGiftConfigLiveData: LiveData<CustomGiftConfig>
    /** The receivers picked on the panel. */
    val uidSetLiveData: LiveData<Set<Long>>
    val luckyGiftRewardEvent: LiveData<LuckyGiftLotteryNotify>
    /** Each send's result (null: the panel is gone). */
    val giftSendResult: LiveData<GiftSendResultState?>

    fun updateTargets(uids: Set<Long>)
    fun requestConfig()
    fun configLiveData(): LiveData<CustomGiftConfig?>
    fun sendGift(toUids: List<Long>, gift: GiftInfo, count: Int, fromScene: Int)
    fun sendFreeGift(toUids: List<Long>, gift: GiftInfo, count: Int, fromScene: Int)
}
