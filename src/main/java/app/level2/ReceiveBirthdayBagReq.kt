/*
 * Request body that replies to a birthday bag message by its id. messageType is written under the
 * lowercase key messagetype, and it and replyCode take fixed defaults.
 */
package app.level2

import com.google.gson.annotations.SerializedName

data class ReceiveBirthdayBagReq(
    @SerializedName("messageId")
    val messageId: Long,
    @SerializedName("messagetype")
    val messageType: Int = 12,
    @SerializedName("replyCode")
    val replyCode: Int = 1
)
