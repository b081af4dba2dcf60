/*
 * Paged list of common messages: records holds the entries, while total, size and current carry
 * the paging numbers. Every field defaults to empty or zero.
 */
package app.chat.message

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GetCommonMessageRes(
    @SerializedName("records")
    var records: List<CommonMessageData> = listOf(),
    @SerializedName("total")
    var total: Int = 0,
    @SerializedName("size")
    var size: Int = 0,
    @SerializedName("current")
    var current: Int = 0
)
