package proto

import com.google.gson.annotations.SerializedName

/**
 * Looks an account up by uid or short id (uri USER_QUERY_ACCOUNT).
 */
data class AccountQueryRequest(
    @SerializedName("uid")
    val uid: String,
    @SerializedName("shortId")
    val shortId: String
)
