/*
 * Response holding a list of LevelUpOtherRecord entries together with the total, size and current
 * counters sent alongside it.
 */
package app.level2

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class LevelUpOtherRecordsRes(
    @SerializedName("records")
    val records: List<LevelUpOtherRecord>,
    @SerializedName("total")
    val total: Int,
    @SerializedName("size")
    val size: Int,
    @SerializedName("current")
    val current: Int
)
