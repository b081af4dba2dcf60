/*
 * Holds the marriage expiry time from JSON key expireTime as a Long, with a constructor default of
 * 0.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CoupleMarryConfig(
    // 失效时间
    @SerializedName("expireTime")
    val expireTime: Long = 0L,
)
