/*
 * Declares what a gift panel view model exposes to its UI: observable streams of panel, gift,
 * selection, combo, balance and send-result state, plus the setters and sendGift calls that act on
 * that state.
 */
package gift.panel

import androidx.lifecycle.LiveData
import app.common.Result2
import app.gift.model.MomentSendGiftNotify
import app.gift.model.NewerSendFirstGiftNotify
import app.gift.model.SendBackpackItemNotify
import app.gift.model.SendGiftCPGuardItemNotify
import app.gift.model.SendGiftNotify
import app.gift.model.SendGiftParam
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.effect.EffectSaveResource
import com.lanlatix.weparty.module.backpack.UserPackageInfo
import com.lanlatix.weparty.module.gift.data.CustomGiftConfig
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.GiftPageType
import com.lanlatix.weparty.module.gift.data.LuckyGiftLotteryNotify
import com.lanlatix.weparty.module.gift.data.NewUserGiftNotify

interface GiftPanelViewModel {

    /**
     * The default body does nothing, so an implementer that ignores page changes need not override
     * it; every other member is abstract.
     */
    fun setPageIndex(pageIndex: Int) {}

    val isSending: Boolean

    /**
     * Each stream carries the type it declares, not what its name suggests; for example,
     * panelState emits NewerSendFirstGiftNotify and sendResult emits SendGiftCPGuardItemNotify.
     */
    val panelState: NoSendCacheValueLiveData<NewerSendFirstGiftNotify>
    val sendResult: NoSendCacheValueLiveData<SendGiftCPGuardItemNotify>
    val giftListState: NoSendCacheValueLiveData<MomentSendGiftNotify>
    val customGiftConfig: LiveData<CustomGiftConfig>
    val giftPageType: NoSendCacheValueLiveData<GiftPageType>
    val giftInfo: NoSendCacheValueLiveData<GiftInfo>
    val newUserGift: NoSendCacheValueLiveData<NewUserGiftNotify>
    val comboState: NoSendCacheValueLiveData<SendBackpackItemNotify>
    val comboInfo: NoSendCacheValueLiveData<SendBackpackItemNotify>
    val luckyGiftNotify: NoSendCacheValueLiveData<LuckyGiftLotteryNotify>
    val currentGift: NoSendCacheValueLiveData<GiftInfo>
    val selectedUids: NoSendCacheValueLiveData<Set<Long>>
    val giftResult: NoSendCacheValueLiveData<SendGiftNotify>
    val coinBalance: NoSendCacheValueLiveData<Long>
    val sendEvent: NoSendCacheValueLiveData<SendGiftParam>
    val autoSend: NoSendCacheValueLiveData<Boolean>
    val userPackage: NoSendCacheValueLiveData<UserPackageInfo>

    /**
     * Takes the chosen uids, the gift, the count and the combo step. gift may be null, and
     * comboFlag is optional and defaults to null.
     */
    fun sendGift(uids: Set<Long>, gift: GiftInfo?, count: Int, combo: Int, comboFlag: Long? = null)
    /**
     * Returns a LiveData that carries a Result2 holding the gift's effect resource.
     */
    fun loadGiftDetail(gift: GiftInfo): LiveData<Result2<EffectSaveResource>>

    fun setSendGiftParam(param: SendGiftParam)
    fun setSelectedUids(uids: Set<Long>)
    fun setBannerVisible(visible: Boolean)
    fun setComboEnabled(enabled: Boolean)
    fun clearSelection()
    val sendGiftParam: NoSendCacheValueLiveData<SendGiftParam>
    val comboCount: NoSendCacheValueLiveData<Int>
}
