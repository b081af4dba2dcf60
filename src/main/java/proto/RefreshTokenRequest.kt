package proto

import com.google.gson.annotations.SerializedName

/**
 * Trades the refresh token for a new token (uri USER_REFRESH_TOKEN).
 */
data class RefreshTokenRequest(
    @SerializedName("token")
    val token: String,
    @SerializedName("refreshToken")
    val refreshToken: String
)
