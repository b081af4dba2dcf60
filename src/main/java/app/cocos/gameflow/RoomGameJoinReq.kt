/*
 * Request body to join a room's game at a mic seat; seqid defaults to the construction
 * millisecond.
 */
package app.cocos.gameflow

import com.google.gson.annotations.SerializedName

data class RoomGameJoinReq(
    @SerializedName("gameType")
    val gameType: Int,
    @SerializedName("micSeat")
    val micSeat: Int,
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("seqid")
    val seqId: Long = System.currentTimeMillis(),
)
