/*
 * Response wrapper carrying one CommonLevelInfo with a seqid number, both read through the
 * extended reflective factory.
 */
package app.level2

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CommonLevelInfoRes(
    @SerializedName("commonLevelInfo")
    val commonLevelInfo: CommonLevelInfo,
    @SerializedName("seqid")
    val seqid: Long,
)
