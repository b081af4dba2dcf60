/*
 * Receives a game-start payload and turns it into the objects a game is started from.
 * toGameStartInfo packs channel, gameId, gameMeta and the player list, together with the caller's
 * roomId and the signed-in uid, into StartGameData. It calls toGameConfigInfo for the numeric
 * settings. Fields are set only by deserialization, and the lateinit ones must be set before
 * toGameStartInfo, equals, hashCode or toString run, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package app.cocos.gameflow

import com.lanlatix.weparty.zalvovo.data.GameConfigInfo
import com.lanlatix.weparty.zalvovo.data.GamePlayerInfo
import com.lanlatix.weparty.zalvovo.data.GameRewardData
import com.lanlatix.weparty.module.account.AccountModule
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class GameStartNotify {

    @SerializedName("magicMode")
    private var magicMode: Int = 0

    @SerializedName("seqid")
    private var seqId = 0L

    @Must
    @SerializedName("channel")
    lateinit var channel: String; private set

    @Must
    @SerializedName("gameId")
    lateinit var gameId: String; private set


    @Must
    @SerializedName("gamePlayers")
    private lateinit var gamePlayers: List<GamePlayerInfo>

    @SerializedName("gameType")
    var gameType: Int = 0; private set


    @SerializedName("gameMeta")
    private lateinit var gameMeta: String


    @SerializedName("gameMode")
    private var gameMode = 0

    @SerializedName("gameFee")
    private var gameFee = 0

    /**
     * Starts at 2, while the other Int settings start at 0.
     */
    @SerializedName("maxPlayerCount")
    private var maxPlayerCount: Int = 2

    @SerializedName("gameRoomType")
    private var gameRoomType = 0

    @SerializedName("startRoomType")
    var startRoomType = 0; private set

    @SerializedName("gameCreator")
    private var gameCreator = 0L // 游戏创建者

    @SerializedName("createTime")
    private var createTime = 0L // 游戏创建时间

    @SerializedName("gameState")
    private var gameState = 0 // 游戏状态

    /**
     * Neither conversion reads this list, but equals, hashCode and toString do, so it must be set
     * for them to work.
     */
    @SerializedName("gameRewardInfoList")
    private lateinit var gameRewardInfoList: List<GameRewardData>

    /**
     * roomId is named and in first place, which lets the following arguments stay positional, so
     * they must follow StartGameData's parameter order. The uid comes from AccountModule at call
     * time, not from the payload. startRoomType goes in twice: directly as cocosRoomType and
     * inside the config.
     */
    fun toGameStartInfo(roomId: Long): StartGameData {
        return StartGameData(
            roomId = roomId,
            channel,
            gameId,
            AccountModule.getUid(),
            gameMeta,
            gamePlayers,
            toGameConfigInfo(),
            cocosRoomType = startRoomType,
            gameCreator = gameCreator,
        )
    }

    /**
     * Renames as it copies: gameRoomType becomes roomType, startRoomType becomes cocosRoomType and
     * gameFee becomes operatorType. Each call builds a new GameConfigInfo from the current fields.
     */
    fun toGameConfigInfo(): GameConfigInfo {
        return GameConfigInfo(
            gameType = gameType,
            roomType = gameRoomType,
            gameMode = gameMode,
            magicMode = magicMode,
            maxPlayerCount = maxPlayerCount,
            cocosRoomType = startRoomType,
            operatorType = gameFee
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameStartNotify) return false
        // seqId takes part, so two notices for the same game and players that differ only in seqid
        // compare unequal.
        if (seqId != other.seqId) return false
        if (channel != other.channel) return false
        if (gameId != other.gameId) return false
        if (gamePlayers != other.gamePlayers) return false
        if (gameMeta != other.gameMeta) return false
        if (gameType != other.gameType) return false
        if (gameMode != other.gameMode) return false
        if (gameFee != other.gameFee) return false
        if (magicMode != other.magicMode) return false
        if (maxPlayerCount != other.maxPlayerCount) return false
        if (gameRoomType != other.gameRoomType) return false
        if (startRoomType != other.startRoomType) return false
        if (createTime != other.createTime) return false
        if (gameCreator != other.gameCreator) return false
        if (gameState != other.gameState) return false
        if (gameRewardInfoList != other.gameRewardInfoList) return false
        return true
    }

    override fun hashCode(): Int {
        var result = seqId.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + gameId.hashCode()
        result = 31 * result + gamePlayers.hashCode()
        result = 31 * result + gameMeta.hashCode()
        result = 31 * result + gameType
        result = 31 * result + gameMode
        result = 31 * result + gameFee
        result = 31 * result + magicMode
        result = 31 * result + maxPlayerCount
        result = 31 * result + gameRoomType
        result = 31 * result + startRoomType
        result = 31 * result + createTime.hashCode()
        result = 31 * result + gameCreator.hashCode()
        result = 31 * result + gameState
        result = 31 * result + gameRewardInfoList.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed labels differ from the field names: gameType appears as game=, gameRoomType
        // as gameType= and startRoomType as cocosRoomType=. Keep this in mind when reading this
        // output.
        return "GameStartNotify(seqId=$seqId, channel=$channel, gameId=$gameId, gamePlayers=$gamePlayers, gameMeta=$gameMeta, game=$gameType, gameMode=$gameMode, gameFee=$gameFee, magicMode=$magicMode, maxPlayerCount=$maxPlayerCount, gameType=$gameRoomType, cocosRoomType=$startRoomType, createTime=$createTime, gameCreator=$gameCreator, gameState=$gameState, gameRewardInfoList=$gameRewardInfoList)"
    }
}
