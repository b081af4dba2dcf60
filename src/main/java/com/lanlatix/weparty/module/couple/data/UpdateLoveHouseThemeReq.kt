/*
 * Request that sends a themeId together with an integer status code.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

data class UpdateLoveHouseThemeReq(
    @SerializedName("themeId") val themeId: Long,
    @SerializedName("status") val status: Int,
)
