package app.room.data

import com.lanlatix.frame.util.AppVersionHelper
import com.google.gson.annotations.SerializedName
import app.common.AppConfig

/**
 * 加入房间请求参数
 * @param roomId 加入的房间Id
 * @param password 进入私密房间的密码(若非私密房间，此字段不传)
 * @param reconnectJoinRoom 是否是重连加入房间
 */
data class JoinRoomReq(
    @SerializedName("roomId")
    private val roomId: Long,
    @SerializedName("password")
    private val password: String? = null,
    @SerializedName("reconnectJoinRoom")
    private val reconnectJoinRoom: Boolean = false,
    @SerializedName("versionCode")
    private val versionCode: Int = AppVersionHelper.fetchVersionCode(),
    @SerializedName("platform")
    private val platform: String = AppConfig.getChannel(),
    @SerializedName("packageName")
    private val packageName: String = AppVersionHelper.packageName2
)
