package app.brilelio.data

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 收到邀请通知
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GuardInviteNotify(
    @SerializedName("id")
    val boxId: Long,
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("userInfo")
    val userInfo: UserInfo,
)
