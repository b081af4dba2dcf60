package proto

import com.google.gson.annotations.SerializedName

/**
 * Push BG_REPLACE_USERINFO_NOTIFY: user info of the account was replaced; msg is the tip shown to the user.
 */
data class ReplaceUserInfoNotify(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("msg")
    val msg: String?
)
