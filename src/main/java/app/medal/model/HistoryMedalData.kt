/*
 * One medal history entry in HistoryMedalRes: an id, its text content and a createTime value,
 * parsed by Gson.
 */
package app.medal.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class HistoryMedalData(

    @SerializedName("id")
    val id: Long,

    @SerializedName("content")
    val content: String,

    @SerializedName("createTime")
    val createTime: Long,
)
