/*
 * Holds one snapshot of an EldeVia game as parsed by Gson. It turns the numeric state into an enum
 * and the singer's result into an evaluate result, and it computes a countdown for the current
 * state. The two sync fields are not constructor parameters, so they stay null after parsing until
 * set from outside, and getRemainingTime returns 0 until both are set. equals and hashCode cover
 * every constructor field, while isSameGameInfo is a looser check; none of them looks at the sync
 * fields.
 */
package com.lanlatix.weparty.module.eldevia.data

import android.os.SystemClock
import app.music.SongInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import kotlin.math.max

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class EldeViaGameInfo(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("gameState")
    val gameState: Int,
    @SerializedName("currentStateStartTs")
    val currentStateStartTs: Long,
    @SerializedName("songIds")
    val songIds: List<Long>,
    @SerializedName("currentStateDuration")
    val currentStateDuration: Long,
    @SerializedName("totalRound")
    val totalRound: Int,
    @SerializedName("currentRound")
    val currentRound: Int,
    @GsonNullable
    @SerializedName("currentSongInfo")
    val currentSongInfo: SongInfo?,
    @GsonNullable
    @SerializedName("currentSingerId")
    val currentSingerId: Long?,
    @GsonNullable
    @SerializedName("currentSingerSingResult")
    val currentSingerSingResult: Int?,
    @GsonNullable
    @SerializedName("minimumSingingTime")
    val minimumSingingTime: Long?,
) {

    /**
     * 本地获取同步[serverTimeAtSync]时的时间
     */
    var elapsedRealtimeAtSync: Long? = null

    /**
     * 服务器同步数据时的时间
     */
    var serverTimeAtSync: Long? = null

    /**
     * 获取当前游戏状态的枚举形式
     */
    fun getGameStatus(): EldeViaGameStatus? = when (gameState) {
        // Codes 1 to 10 map one-to-one onto the statuses in the order listed. 0, negatives or any
        // other code fall to else and return null, so callers must handle an unknown state.
        1 -> EldeViaGameStatus.PREPARE
        2 -> EldeViaGameStatus.PREPARE_COUNT_DOWN
        3 -> EldeViaGameStatus.START_GAME
        4 -> EldeViaGameStatus.LEADER_SING
        5 -> EldeViaGameStatus.GRAB_MIC_COUNT_DOWN
        6 -> EldeViaGameStatus.GRAB_MIC
        7 -> EldeViaGameStatus.GRAB_MIC_RESULT
        8 -> EldeViaGameStatus.SINGER_SING
        9 -> EldeViaGameStatus.EVALUATE
        10 -> EldeViaGameStatus.EVALUATE_RESULT
        else -> null
    }

    /**
     * 获取当前评价结果
     */
    fun getEvaluateResult(): EldeViaEvaluateResult = EldeViaEvaluateResult.getResultBy(currentSingerSingResult ?: 0) ?: EldeViaEvaluateResult.FAIL

    /**
     * 获取当前剩余时间
     */
    fun getRemainingTime(): Long {
        // If either sync field is still null there is no clock reference, so the countdown reports
        // 0.
        val serverTime = serverTimeAtSync ?: return 0
        val elapsedTime = elapsedRealtimeAtSync ?: return 0
        // The state ends at currentStateStartTs in milliseconds plus currentStateDuration in
        // seconds times 1000. Subtracting the server time at sync and the monotonic local time
        // elapsed since sync gives what is left. Example: start 100000, duration 15, server at
        // sync 105000 and 2000 ms elapsed locally give 115000 - 105000 - 2000 = 8000 ms.
        val remainingTime = (currentStateStartTs + currentStateDuration * 1000) - serverTime - (SystemClock.elapsedRealtime() - elapsedTime)
        // Once the state overruns its duration the difference goes negative, so it is clamped to
        // 0.
        return max(remainingTime, 0L)
    }

    /**
     * 判断两个游戏信息是不是相同的推送信息
     */
    fun isSameGameInfo(gameInfo: EldeViaGameInfo): Boolean {
        // Looser than equals: songIds are compared only by size and currentSongInfo only by id,
        // and totalRound is not compared. Two pushes that differ only in those details count as
        // the same.
        return roomId == gameInfo.roomId &&
                gameId == gameInfo.gameId &&
                gameState == gameInfo.gameState &&
                currentStateStartTs == gameInfo.currentStateStartTs &&
                currentStateDuration == gameInfo.currentStateDuration &&
                songIds.size == gameInfo.songIds.size &&
                currentRound == gameInfo.currentRound &&
                currentSongInfo?.id == gameInfo.currentSongInfo?.id &&
                currentSingerId == gameInfo.currentSingerId &&
                currentSingerSingResult == gameInfo.currentSingerSingResult &&
                minimumSingingTime == gameInfo.minimumSingingTime
    }

    /**
     * 实现equals函数，需要保持默认的比较规则
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EldeViaGameInfo) return false
        if (roomId != other.roomId) return false
        if (gameId != other.gameId) return false
        if (gameState != other.gameState) return false
        if (currentStateStartTs != other.currentStateStartTs) return false
        if (currentStateDuration != other.currentStateDuration) return false
        // List equality compares elements in order, unlike the size-only check in isSameGameInfo.
        if (songIds != other.songIds) return false
        if (totalRound != other.totalRound) return false
        if (currentRound != other.currentRound) return false
        if (currentSongInfo != other.currentSongInfo) return false
        if (currentSingerId != other.currentSingerId) return false
        if (currentSingerSingResult != other.currentSingerSingResult) return false
        if (minimumSingingTime != other.minimumSingingTime) return false
        return true
    }

    /**
     * 由于实现了equals函数，这里也要实现hash函数，需要保持默认的计算规则
     */
    override fun hashCode(): Int {
        // Hashes exactly the fields that equals compares, so equal objects share a hash. The
        // mutable sync fields are left out of both, so setting them does not change the hash of an
        // instance already in a hash set.
        var result = roomId.hashCode()
        result = 31 * result + gameId.hashCode()
        result = 31 * result + gameState
        result = 31 * result + currentStateStartTs.hashCode()
        result = 31 * result + currentStateDuration.hashCode()
        result = 31 * result + songIds.hashCode()
        result = 31 * result + totalRound
        result = 31 * result + currentRound
        result = 31 * result + (currentSongInfo?.hashCode() ?: 0)
        result = 31 * result + (currentSingerId?.hashCode() ?: 0)
        // Int fields are added as their own value, and a null Int contributes 0.
        result = 31 * result + (currentSingerSingResult ?: 0)
        result = 31 * result + (minimumSingingTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EldeViaGameInfo(roomId=$roomId, gameId=$gameId, gameState=$gameState, currentStateStartTs=$currentStateStartTs, currentStateDuration=$currentStateDuration, songIds=$songIds, totalRound=$totalRound, currentRound=$currentRound, currentSongInfo=$currentSongInfo, currentSingerId=$currentSingerId, currentSingerSingResult=$currentSingerSingResult, minimumSingingTime=$minimumSingingTime)"
    }

    companion object

}
