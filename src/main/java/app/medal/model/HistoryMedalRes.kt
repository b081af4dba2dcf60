/*
 * One response of medal history: the HistoryMedalData list together with the paging-style counters
 * total, size and current.
 */
package app.medal.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class HistoryMedalRes(

    @SerializedName("records")
    val records: List<HistoryMedalData>,

    @SerializedName("total")
    val total: Int,

    @SerializedName("size")
    val size: Int,

    @SerializedName("current")
    val current: Int,
)
