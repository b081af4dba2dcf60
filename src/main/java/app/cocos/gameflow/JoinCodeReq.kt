/*
 * Request body carrying a team code and a game type.
 */
package app.cocos.gameflow

import com.google.gson.annotations.SerializedName

data class JoinCodeReq(
    @SerializedName("teamCode")
    val teamCode: String,
    @SerializedName("gameRoomType")
    val gameType: Int
)
