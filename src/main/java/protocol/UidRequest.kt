package protocol

import com.google.gson.annotations.SerializedName

/**
 * A request about one user; the attribute controller sets the uid to the signed-in user's.
 */
data class UidRequest(
    @SerializedName("uid")
    var uid: Long = 0L
)
