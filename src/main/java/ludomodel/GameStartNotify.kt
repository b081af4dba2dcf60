package ludomodel

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.data.GamePlayersInfo

/** Push game_ludo_start: the room's ludo game has started, with its mode and players. */
data class GameStartNotify(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("mode")
    val mode: String,
    @SerializedName("players")
    val players: List<GamePlayersInfo>
)
