/*
 * Request body holding a single url string.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

data class UpdateLoveHouseProfileReq(
    @SerializedName("url") val url: String
)
