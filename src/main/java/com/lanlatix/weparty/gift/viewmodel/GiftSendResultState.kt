package com.lanlatix.weparty.gift.viewmodel

import com.lanlatix.weparty.module.gift.data.GiftInfo
import resource.Resource

/** The result of sending a gift (GiftViewModel2.giftSendResult): the gift sent and the server's answer. */
data class GiftSendResultState(
    val gift: GiftInfo?,
    val result: Resource<*>
)
