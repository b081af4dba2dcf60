package com.lanlatix.weparty.gift.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * The GIFT_SEND_NOTIFY push: a gift sent in a room, also carried in the global room broadcast.
 */
@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class GiftSendNotify(
    @field:SerializedName("roomId") val roomId: Long,
    @field:SerializedName("giftId") val giftId: Long,
    @field:SerializedName("senderUid") val senderUid: Long,
    @field:SerializedName("sequence") val sequence: Long,
    @field:SerializedName("receiverUids") val receiverUids: List<Long>,
    @field:SerializedName("giftCount") val giftCount: Int = 1
)
