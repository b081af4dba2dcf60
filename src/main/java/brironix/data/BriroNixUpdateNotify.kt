/*
 * Gson-mapped wish status update for a user in a room.
 */
package brironix.data

import com.google.gson.annotations.SerializedName

data class BriroNixUpdateNotify(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("status")
    val status: Int,
    @SerializedName("roomId")
    val roomId: Long
)
