package gamedata

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.data.GamePlayersInfo

/** What the ludo board is started with: the room's game, the user, who started it, the mode and the players. */
data class StartGameData(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("starterUid")
    val starterUid: Long,
    @SerializedName("mode")
    val mode: String,
    @SerializedName("players")
    val players: List<GamePlayersInfo>
)
