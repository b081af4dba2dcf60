package proto

import com.google.gson.annotations.SerializedName

/**
 * Push USER_LOGIN_KICK_NOTIFY: the account was logged out, for the reason given.
 */
data class KickOutMessage(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("reason")
    val reason: Long
)
