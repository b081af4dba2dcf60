package com.lanlatix.weparty.gift.data

/** One renewal option of a custom gift (an entry of CustomGiftConfig.renewalConfig): its price and the days it adds. */
data class GiftRenewInfo(val money: Long, val time: Long)
