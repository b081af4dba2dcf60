package app.room.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 等级信息
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RedPacketLevelInfo(
    @SerializedName("level") val level: Int,
    @SerializedName("coins") val coins: Long
)
