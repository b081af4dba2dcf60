/*
 * Gson-serialized request to send gift giftId to user receiver in room roomId.
 */
package brironix.data

import com.google.gson.annotations.SerializedName

data class SendBriroNixReq(
    @SerializedName("giftId")
    val giftId: Long,
    @SerializedName("receiver")
    val receiver: Long,
    @SerializedName("roomId")
    val roomId: Long
)
