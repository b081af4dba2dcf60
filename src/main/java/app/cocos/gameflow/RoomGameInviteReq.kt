/*
 * Request body inviting players by id to a game in a room.
 */
package app.cocos.gameflow

import com.google.gson.annotations.SerializedName

/**
 * When seqId is not passed, it takes the wall-clock milliseconds at the moment the object is
 * built, and it is written under the lowercase key "seqid".
 */
data class RoomGameInviteReq(
    @SerializedName("gameType")
    val gameType: Int,
    @SerializedName("micSeat")
    val micSeat: Int,
    @SerializedName("playerIds")
    val playerIds: List<Long>,
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("inviteScene")
    val inviteScene: Int,
    @SerializedName("seqid")
    val seqId: Long = System.currentTimeMillis()
)
