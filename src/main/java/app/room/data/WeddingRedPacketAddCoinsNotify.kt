package app.room.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * @param roomId       房间id
 * @param currValue    剩余金币
 * @param addValue     增长金币
 * @param currLevel    当前等级
 * */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class WeddingRedPacketAddCoinsNotify(
    @SerializedName("roomid") val roomId: Long,
    @SerializedName("addValue") val addValue: Long,
    @SerializedName("currValue") val currValue: Long,
    @SerializedName("currLevel") val currLevel: Int,
)
