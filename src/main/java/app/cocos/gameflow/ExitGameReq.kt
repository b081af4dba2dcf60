/*
 * Gson request body for leaving a game, where roomId is required, gameId, teamCode and gameType
 * are nullable, and seqid defaults to the current epoch milliseconds.
 */
package app.cocos.gameflow

import com.google.gson.annotations.SerializedName

data class ExitGameReq(
    @SerializedName("roomId") val roomId: Long,
    @SerializedName("gameId") val gameId: String? = null,
    @SerializedName("teamCode") val teamCode: String? = null,
    @SerializedName("gameType") val gameType: Int? = null,
    @SerializedName("seqid") val seqId: Long = System.currentTimeMillis(),
)
