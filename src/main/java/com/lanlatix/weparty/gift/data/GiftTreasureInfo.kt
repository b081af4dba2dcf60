package com.lanlatix.weparty.gift.data

import com.google.gson.annotations.SerializedName

/**
 * A gift treasure opened in some room (BOXGIFT_GLOBAL_NOTIFY push; the headline shows it): who opened it, its level,
 * when, and time, the moment the app received it.
 */
data class GiftTreasureInfo(
    @SerializedName("roomId") val roomId: Long = 0,
    @SerializedName("openerName") val openerName: String = "",
    @SerializedName("openerAvatar") val openerAvatar: String = "",
    @SerializedName("level") val level: Int = 0,
    @SerializedName("openTimestamp") val openTimestamp: Long = 0,
) {
    var time: Long = 0
}
