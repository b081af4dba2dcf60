/*
 * Request body pairing a GameTypeInfo, keyed gameConfigInfo, with a room id.
 */
package app.cocos.gameflow

import com.google.gson.annotations.SerializedName

data class GameStartReq(
    @SerializedName("gameConfigInfo")
    private val gameConfigInfo: GameTypeInfo,
    @SerializedName("roomId")
    private val roomId: Long
)
