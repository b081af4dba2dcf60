package roomproto

import com.google.gson.annotations.SerializedName

/** Sets whether the room takes part in the invited bell (config GLOBAL_INVITE_BELL). */
data class InviteBellStateRequest(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("config")
    val config: ConfigItem
)
