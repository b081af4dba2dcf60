/*
 * Request model with no class-level JsonAdapter; its messageType is written under the lowercase
 * key messagetype.
 */
package app.live.message

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class ReplyAnchorMessageReq(
    @SerializedName("messageId")
    @Must
    private val messageId: Long,
    @SerializedName("messagetype")
    @Must
    private val messageType: Int,
    @SerializedName("replyCode")
    @Must
    private val replyCode: Int
)
