package proto

import com.google.gson.annotations.SerializedName

/**
 * Login by phone with a verify code (signing up a new phone) or a password (uri USER_PHONE_LOGIN).
 */
data class PhoneLoginRequest(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("verifyCode")
    val verifyCode: String,
    @SerializedName("imei")
    val imei: String,
    @SerializedName("deviceToken")
    val deviceToken: String?,
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("isRyid")
    val isRyid: Boolean,
    @SerializedName("isSimiKey")
    val isSimiKey: Boolean,
    @SerializedName("riskToken")
    val riskToken: String?
)
