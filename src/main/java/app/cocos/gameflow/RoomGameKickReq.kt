/*
 * Request body removing user micUid from a mic seat in a room's game; seqid defaults to the
 * construction millisecond.
 */
package app.cocos.gameflow

import com.google.gson.annotations.SerializedName

data class RoomGameKickReq(
    @SerializedName("gameType")
    private val gameType: Int,
    @SerializedName("micSeat")
    private val micSeat: Int,
    @SerializedName("micUid")
    private val micUid: Long,
    @SerializedName("roomId")
    private val roomId: Long,
    @SerializedName("seqid")
    private val seqId: Long = System.currentTimeMillis(),
)
