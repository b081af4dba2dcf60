package com.lanlatix.weparty.gift.data

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.gift.data.GiftInfo

/** A gift the app holds and its version (GiftVersionListRequest). */
data class GiftVersion(@SerializedName("id") val id: Long, @SerializedName("version") val version: Long)

/** Asks for the gifts that changed against the versions held. */
data class GiftVersionListRequest(@SerializedName("giftList") val giftList: List<GiftVersion>)

/** The gift list the server answers. */
data class GiftListRes(@SerializedName("giftList") val giftList: List<GiftInfo> = emptyList())

data class GiftIdRequest(@SerializedName("giftId") val giftId: Long)

data class GiftUserRequest(@SerializedName("uid") val uid: Long, @SerializedName("giftId") val giftId: Long)

/** A gift sent in a room: giftCount of the gift to each uid. */
data class SendGiftRequest(
    @SerializedName("roomId") val roomId: Long,
    @SerializedName("giftId") val giftId: Long,
    @SerializedName("giftCount") val giftCount: Int,
    @SerializedName("uid") val uid: List<Long>,
    @SerializedName("combo") val combo: Int,
)

/** A custom gift's uploaded resource (id: the custom gift replaced, null for a new one). */
data class CustomGiftRequest(
    @SerializedName("type") val type: Int,
    @SerializedName("resourceUrl") val resourceUrl: String?,
    @SerializedName("thumbUrl") val thumbUrl: String?,
    @SerializedName("id") val id: Long?,
)
