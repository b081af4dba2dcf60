package com.lanlatix.weparty.share.data

import com.google.gson.annotations.SerializedName

/** The Me tab's invite reward entry: whether the row shows (visible) and whether the big-supporter invite is on (enabled). */
data class InviteRewardData(
    @SerializedName("visible")
    val visible: Boolean = false,
    @SerializedName("enabled")
    val enabled: Boolean = false
) {
    fun isBigSupport(): Boolean = enabled
}
