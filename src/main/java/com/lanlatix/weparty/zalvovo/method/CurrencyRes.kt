/*
 * Balance reply: count is the amount, and type echoes the requested currency type.
 */
package com.lanlatix.weparty.zalvovo.method

import com.google.gson.annotations.SerializedName

data class CurrencyRes(
    @SerializedName("count")
    val count: Long,
    @SerializedName("type")
    val type: Int
)
