package anchormodel

import com.google.gson.annotations.SerializedName

/** The user's reply to an anchor message: which message (id and type) and the AnchorMessageReplyCode. */
data class AnchorMessageReplyRequest(
    @SerializedName("responseId") val responseId: Long,
    @SerializedName("replyType") val replyType: Int,
    @SerializedName("replyCode") val replyCode: Int
)
