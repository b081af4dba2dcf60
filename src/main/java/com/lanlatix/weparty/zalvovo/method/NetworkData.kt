/*
 * Wraps one non-null string payload, serialized under the JSON key data.
 */
package com.lanlatix.weparty.zalvovo.method

import com.google.gson.annotations.SerializedName

data class NetworkData(
    @SerializedName("data")
    val data: String,
)
