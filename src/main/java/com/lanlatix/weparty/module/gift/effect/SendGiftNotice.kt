/*
 * Holds one gift notice to display: the icon URL, the count, the sender and receiver members, and
 * the gift and backpack notifications, either of which may be null.
 */
package com.lanlatix.weparty.module.gift.effect

import app.gift.model.SendBackpackItemNotify
import app.gift.model.SendGiftNotify
import com.lanlatix.weparty.module.room.data.RoomMember

data class SendGiftNotice(
    val giftIcon: String,
    val giftCount: Int,
    val fromMember: RoomMember,
    val toMember: RoomMember,
    val sendGiftNotify: SendGiftNotify?,
    val sendBackpackItemNotify: SendBackpackItemNotify?,
)
