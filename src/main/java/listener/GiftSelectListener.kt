package listener

import com.lanlatix.weparty.module.gift.data.GiftInfo

/** A gift page: the gift a cell hands it when tapped. */
interface GiftSelectListener {
    fun onGiftSelected(giftInfo: GiftInfo)
}
