package app.room.model

import app.common.AppConfig
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.weparty.module.room.RoomModule
import com.google.gson.annotations.SerializedName

/**
 * 全球房间配置请求
 */
data class GlobalRoomConfigReqNew(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("configs")
    val configs: List<Int>,
    @SerializedName("versionCode")
    val versionCode: Int = AppVersionHelper.fetchVersionCode(),
    @SerializedName("platform")
    val platform: String = AppConfig.getChannel(),
    @SerializedName("packageName")
    val packageName: String = AppVersionHelper.getPackageName2(),
    @SerializedName("channel")
    val channel: String = RoomModule.getRoomCode() ?: ""
)
