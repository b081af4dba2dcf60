package app.brilelio.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 守护宝箱历史记录
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class BrileLioHistoryData(
    @SerializedName("records")
    val records: List<BrileLioHistoryItem>,
)
