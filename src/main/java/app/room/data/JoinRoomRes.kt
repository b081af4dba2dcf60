package app.room.data

import app.room.RoomMemberOnlineInfo
import com.lanlatix.weparty.module.room.data.MicSeatsInfo
import com.lanlatix.weparty.module.room.data.RoomMicModeInfo
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 加入房间响应结果
 * @param expire 流信息过期时间
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class JoinRoomRes(
    @SerializedName("roomId")
    @Must
    val roomId: Long,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("token")
    val token: String,
    @SerializedName("onlineInfo")
    val onlineInfo: RoomMemberOnlineInfo,
    @SerializedName("passwordTryCount")
    val passwordTryCount: Int,
    @GsonNullable
    @SerializedName("reason")
    val reason: String?,
    // 流信息过期时间
    @SerializedName("expire")
    val expire: Long,
    // RTC+类型
    @SerializedName("rtcType")
    val rtcType: Int,
    @SerializedName("invisibleJoin")
    val invisibleJoin: Boolean,
    // 麦位模式信息
    @SerializedName("micModeInfo")
    val micModeInfo: Map<String, @JvmSuppressWildcards RoomMicModeInfo>,
    // 麦位信息
    @GsonNullable
    @SerializedName("roomMicInfo")
    val roomMicInfo: MicSeatsInfo?,
    // 麦位用户信息
    @GsonNullable
    @SerializedName("micUserInfo")
    val micUserInfo: Map<Long, @JvmSuppressWildcards RoomUserInfo>?,
    // 麦位模式
    @SerializedName("micMode")
    val micMode: Int = 0,
    // 加入状态
    @SerializedName("status")
    val status: Int = 0
)
