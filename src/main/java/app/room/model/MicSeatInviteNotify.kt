package app.room.model

import com.lanlatix.weparty.module.room.data.RoomMicModeInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 麦位邀请通知
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class MicSeatInviteNotify(
    @Must
    @SerializedName("roomId")
    val roomId: Long,

    @SerializedName("upMicRightNow")
    val upMicRightNow: Boolean,

    @SerializedName("invitedUid")
    val invitedUid: Long,

    @SerializedName("invitedUids")
    val invitedUids: List<Long>,

    @Must
    @SerializedName("micSeat")
    val micIndex: Int,

    @Must
    @SerializedName("notifyType")
    val notifyType: Int,

    @SerializedName("inviter")
    val inviter: Long,

    @SerializedName("roomMicMode")
    val roomMicMode: Int,

    @GsonNullable
    @SerializedName("micModeInfo")
    val micModeInfo: Map<String, RoomMicModeInfo>?,
)
