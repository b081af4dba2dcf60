/*
 * Holds a list of reward ids read from the rewardIds JSON key through the same Gson adapter
 * factory.
 */
package com.lanlatix.weparty.brilelio.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class OpenBoxData(
    @SerializedName("rewardIds")
    val rewardIds: List<Long>,
)
