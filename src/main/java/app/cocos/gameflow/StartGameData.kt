/*
 * Models a game session start with snake_case JSON keys: room, channel, game, players, optional
 * config, skins and other settings. channelId converts the string channel on each read, and
 * playerMap sits outside the constructor.
 */
package app.cocos.gameflow

import com.lanlatix.weparty.zalvovo.data.GameConfigInfo
import com.lanlatix.weparty.zalvovo.data.GamePlayerInfo
import com.google.gson.annotations.SerializedName

data class StartGameData(
    @SerializedName("room_id")
    val roomId: Long,
    @SerializedName("channel")
    val channel: String,
    @SerializedName("game_id")
    val gameId: String,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("game_meta_data")
    val gameMetaData: String,
    @SerializedName("game_players")
    val gamePlayers: List<GamePlayerInfo>,
    @SerializedName("game_config")
    val gameConfig: GameConfigInfo? = null,
    @SerializedName("local")
    val local: Boolean = false,
    @SerializedName("game_record")
    val gameRecord: String = "",
    @SerializedName("game_skins")
    var gameSkins: List<GameSkin>? = null,
    @SerializedName("other_config")
    var otherConfig: GameOtherConfig? = null,
    @SerializedName("start_room_type")
    val cocosRoomType: Int,
    @SerializedName("creator_uid")
    val gameCreator: Long,
    @SerializedName("self_audience")
    var selfAudience: Boolean = false
) {
    /**
     * Parses channel on every access, so a non-numeric channel such as "abc" yields 0 instead of
     * throwing.
     */
    val channelId: Long
        get() = channel.toLongOrNull() ?: 0L

    /**
     * Nothing in this class assigns it, so it stays null until set and readers must handle null.
     */
    var playerMap: Map<Long, GamePlayerInfo>? = null
}
