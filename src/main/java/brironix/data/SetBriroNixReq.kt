/*
 * Gson-serialized request setting the wished gift IDs for one room.
 */
package brironix.data

import com.google.gson.annotations.SerializedName

data class SetBriroNixReq(
    @SerializedName("giftIds")
    val giftIds: List<Long>,
    @SerializedName("roomId")
    val roomId: Long
)
