package proto

import com.google.gson.annotations.SerializedName

/**
 * Push BG_BLOCK_ACCOUNT_NOTIFY (BanManager's block-account listener reads it under this name): the account is blocked; msg is the tip shown to the user.
 */
data class FamilyJoinApplyListener(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("msg")
    val msg: String?
)
