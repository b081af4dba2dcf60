package proto

import com.google.gson.annotations.SerializedName

/**
 * Login with a third-party sign-in token (uri USER_THIRD_LOGIN).
 */
data class LoginRequest(
    @SerializedName("thirdToken")
    val thirdToken: String?,
    @SerializedName("thirdType")
    val thirdType: String,
    @SerializedName("channel")
    val channel: String,
    @SerializedName("imei")
    val imei: String,
    @SerializedName("deviceToken")
    val deviceToken: String?,
    @SerializedName("isRoot")
    val isRoot: Boolean,
    @SerializedName("isSimi")
    val isSimi: Boolean,
    @SerializedName("riskToken")
    val riskToken: String?,
    @SerializedName("area")
    val area: String?,
    @SerializedName("lang")
    val lang: String,
    @SerializedName("systemVersion")
    val systemVersion: String?,
    @SerializedName("mob")
    val mob: String?,
    @SerializedName("deviceId")
    val deviceId: String?
)
