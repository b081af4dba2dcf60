/*
 * Request body that carries a list of message ids, their message type and the status to set on
 * them.
 */
package app.chat.message

import com.google.gson.annotations.SerializedName

data class BatchUpdateCommonMessageStatusReq(
    @SerializedName("ids") val ids: List<Long>,
    @SerializedName("messageType") val messageType: Int,
    @SerializedName("newStatus") val newStatus: Int,
)
