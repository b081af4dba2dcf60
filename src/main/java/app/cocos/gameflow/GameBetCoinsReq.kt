/*
 * Gson request body pairing a game type with an optional, nullable game room type.
 */
package app.cocos.gameflow

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class GameBetCoinsReq(
    @SerializedName("gameType")
    private val gameType: Int,
    @GsonNullable
    @SerializedName("gameRoomType")
    private val gameRoomType: Int?,
)
