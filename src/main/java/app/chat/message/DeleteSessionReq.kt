/*
 * Request body that names the session to delete; seqId is zero when it is not given.
 */
package app.chat.message

import com.google.gson.annotations.SerializedName

data class DeleteSessionReq(
    @SerializedName("sessionId")
    val sessionId: String,
    @SerializedName("seqId") val seqId: Long = 0
)
