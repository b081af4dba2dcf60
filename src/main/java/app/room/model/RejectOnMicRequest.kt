/*
 * Holds room and requester ids; seqId defaults to epoch milliseconds at construction, under key
 * seqid.
 */
package app.room.model

import com.google.gson.annotations.SerializedName

data class RejectOnMicRequest(
    @SerializedName("roomId")
    val roomId: Long,

    @SerializedName("requestUid")
    val requestUid: Long,

    @SerializedName("seqid")
    val seqId: Long = System.currentTimeMillis()
)
