package app.room.data

import com.lanlatix.weparty.module.room.data.RoomLimitTimeGiftData
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 婚礼红包升级消息
 *
 * @param roomId 房间id
 * @param picUrl 礼物Url
 * @param name   礼物名
 * @param level  当前等级
 * @param gifts  升级后的限时礼物列表
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class WeddingRedPacketUpgradeNotify(
    @SerializedName("roomid") val roomId: Long,
    @SerializedName("picurl") val picUrl: String,
    @SerializedName("name") val name: String,
    @SerializedName("level") val level: Int,
    @GsonNullable @SerializedName("activityGiftInfos") val gifts: List<RoomLimitTimeGiftData>?,
) {
    /**
     * Declared in the body, so data-class equals, hashCode, copy and toString ignore it; stays 0
     * until set after construction.
     */
    var upgradeCoins = 0L
}
