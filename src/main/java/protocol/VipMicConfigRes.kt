package protocol

import com.google.gson.annotations.SerializedName

/**
 * The room's VIP mic setting: whether it is on.
 */
data class VipMicConfigRes(
    @SerializedName("enabled")
    val enabled: Boolean = false
)
