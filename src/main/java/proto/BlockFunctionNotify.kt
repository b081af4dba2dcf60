package proto

import com.google.gson.annotations.SerializedName

/**
 * Push BG_BLOCK_FUNCTION_NOTIFY: a function of the account is blocked; msg is the tip shown to the user.
 */
data class BlockFunctionNotify(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("msg")
    val msg: String?
)
