package app.room.model

import com.lanlatix.weparty.module.room.data.MicSeatsInfo
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 用户麦位信息
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class MicSeatsInfoRes(
    @Must
    @SerializedName("micInfo")
    val micSeatsInfo: MicSeatsInfo,

    @GsonNullable
    @SerializedName("micUserInfo")
    val micUserInfo: Map<Long, RoomUserInfo>?,
)
