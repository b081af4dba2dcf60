package listener

import app.gift.model.NewerSendFirstGiftNotify
import app.gift.model.SendBackpackItemNotify
import com.lanlatix.weparty.gift.data.GiftNotify
import com.lanlatix.weparty.gift.data.NewUserGiftNotify
import com.lanlatix.weparty.module.gift.data.CustomGiftConfig
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.GiftPageType
import com.lanlatix.weparty.module.gift.data.LuckyGiftLotteryNotify

/**
 * What the gift manager tells its listeners (GiftViewModel): the gift list by page, the gift pushes of the room,
 * the custom gift config and the free gift's updates. Each runs on the main thread.
 */
interface GiftEventListener {
    fun distributeGiftsByPage(gifts: List<GiftInfo>, type: GiftPageType?)
    fun onGiftNotify(giftNotify: GiftNotify)
    fun onCustomGiftConfigUpdated(config: CustomGiftConfig)
    fun onBackpackGiftNotify(notify: SendBackpackItemNotify)
    fun onNewUserGift(giftNotify: NewUserGiftNotify)
    fun onGiftSendNotify(notify: NewerSendFirstGiftNotify)
    fun onLuckyGiftLottery(notify: LuckyGiftLotteryNotify)
    fun onFreeGiftInfoUpdated(giftInfo: GiftInfo)
}
