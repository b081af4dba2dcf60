package com.lanlatix.weparty.gift.viewmodel

import com.lanlatix.weparty.module.gift.data.GiftInfo
import resource.Resource

/** The result of sending a gift (GiftViewModel2.sendGiftResultLive): what was sent, to whom, and the server's answer. */
data class GiftSendResultState(
    val toUidSet: Set<Long>,
    val gift: GiftInfo?,
    val count: Int,
    val fromScene: Int,
    val result: Resource<*>
)
