package proto

import com.google.gson.annotations.SerializedName

/**
 * Asks the server to send a verify code to the phone (uri USER_SEND_VERIFY_CODE).
 */
data class VerifyCodeRequest(
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("area")
    val area: String?,
    @SerializedName("imei")
    val imei: String,
    @SerializedName("deviceToken")
    val deviceToken: String?,
    @SerializedName("reason")
    val reason: Int
)
