package com.lanlatix.weparty.gift.viewmodel

import androidx.lifecycle.LiveData
import app.gift.model.NewerSendFirstGiftNotify
import app.gift.model.SendBackpackItemNotify
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.weparty.gift.data.GiftNotify
import com.lanlatix.weparty.gift.data.NewUserGiftNotify
import com.lanlatix.weparty.module.backpack.UserPackageInfo
import com.lanlatix.weparty.module.gift.data.CustomGiftConfig
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.GiftPageType
import com.lanlatix.weparty.module.gift.data.LuckyGiftLotteryNotify

/**
 * The gift panel's view model (GiftViewModel) as GiftModule.getGiftViewModel(owner) hands it to the room screens:
 * the gifts by page, the picked gift, page and receivers, the custom gift config, the gift pushes, and sending.
 */
interface GiftViewModel2 {
    /** Each send's result. */
    val sendGiftResultLive: EventLiveData<GiftSendResultState>
    val normalGiftList: LiveData<List<GiftInfo>>
    val giftPageListLive: EventLiveData<Pair<GiftPageType, List<GiftInfo>>>
    val giftNotifyLive: EventLiveData<GiftNotify>
    /** The gift picked on the panel. */
    val selectedGiftLive: EventLiveData<GiftInfo>
    val giftSendNotifyLive: EventLiveData<NewerSendFirstGiftNotify>
    val customGiftConfigLive: LiveData<CustomGiftConfig>
    val freeGiftInfoLive: EventLiveData<GiftInfo>
    val pageTypeLive: EventLiveData<GiftPageType>
    /** The receivers picked on the panel. */
    val selectedUidsLive: EventLiveData<Set<Long>>
    val newUserGiftLive: EventLiveData<NewUserGiftNotify>
    val luckyGiftLive: EventLiveData<LuckyGiftLotteryNotify>
    val userPackageLive: EventLiveData<UserPackageInfo>
    val backpackGiftLive: EventLiveData<SendBackpackItemNotify>

    fun refreshGifts()
    fun distributeGiftsByPage(gifts: List<GiftInfo>, type: GiftPageType?)
    fun updateSelectedUids(uidSet: Set<Long>)
    /** Asks the server for the custom gift config (answered on customGiftConfigLive). */
    fun requestConfig()
    fun sendGift(toUidSet: Set<Long>, gift: GiftInfo?, count: Int, fromScene: Int)
}
