/*
 * Request body naming a room and game; property game serializes under key gameType.
 */
package app.cocos.gameflow

import com.google.gson.annotations.SerializedName

data class GameClosetReq(
    @SerializedName("gameType")
    private val game: Int,
    @SerializedName("roomId")
    private val roomId: Long,
)
