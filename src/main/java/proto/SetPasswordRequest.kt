package proto

import com.google.gson.annotations.SerializedName

/**
 * Sets the password of the logged-in account's phone (uri USER_SET_PASSWORD).
 */
data class SetPasswordRequest(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("password")
    val password: String
)
