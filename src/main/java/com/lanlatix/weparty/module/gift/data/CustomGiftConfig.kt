package com.lanlatix.weparty.module.gift.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 定制礼物配置: the user's own custom gift, the CP custom gift, the user level needed to set one,
 * and the gifts offered.
 */
@Parcelize
data class CustomGiftConfig(
    @SerializedName("myGiftInfo") val myGiftInfo: GiftInfo? = null,
    @SerializedName("cpGiftInfo") val cpGiftInfo: GiftInfo? = null,
    @SerializedName("userLevel") val userLevel: Int = 0,
    @SerializedName("giftList") val giftList: List<GiftInfo> = emptyList(),
    /** The receivers the config was asked for. */
    @SerializedName("uids") val uids: List<Long> = emptyList(),
    /** The price of one more modification of the custom gift. */
    @SerializedName("modifyPrice") val modifyPrice: Long = 0,
    /** The renewal options: a price to the days it adds. */
    @SerializedName("renewalConfig") val renewalConfig: Map<Long, Long> = emptyMap(),
) : Parcelable
