/*
 * Request listing the locally held sessions with a sequence id, which defaults to 0.
 */
package app.chat.message

import com.google.gson.annotations.SerializedName

data class PullSessionListReq(
    @SerializedName("localSessionInfo")
    private val localSessionInfo: List<LocalSessionInfo>,

    @SerializedName("seqId")
    private val seqId: Long = 0,
)
