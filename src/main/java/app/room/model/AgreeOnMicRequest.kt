/*
 * Gson-serialized request naming a room, mic seat, user and operate code; seqid defaults to
 * System.currentTimeMillis() when the object is constructed.
 */
package app.room.model

import com.google.gson.annotations.SerializedName

data class AgreeOnMicRequest(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("operate")
    val operate: Long,
    @SerializedName("micSeat")
    val micSeat: Int,
    @SerializedName("micUid")
    val micUid: Long,
    @SerializedName("seqid")
    val seqId: Long = System.currentTimeMillis()
)
