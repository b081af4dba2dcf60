/*
 * Request body carrying one weddingTime value as a Long.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

data class UpdateWeddingTimeReq(
    @SerializedName("weddingTime") val weddingTime: Long,
)
