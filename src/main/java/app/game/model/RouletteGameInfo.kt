/*
 * Carries the state of one roulette round as read from JSON, plus three fields that are filled
 * locally rather than from the payload: the player being knocked out, the final winner
 * notification and the user's own bet. Equality, hashing and the string form cover every JSON
 * field and the first two local ones. myPlayer is left out of all three, so two infos that differ
 * only in it compare equal.
 */
package app.game.model

import com.lanlatix.weparty.module.game.data.RouletteConfigInfo
import com.lanlatix.weparty.module.game.data.RouletteWinnerResultNotify
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class RouletteGameInfo {

    /** 允许下注标志 true允许下注 */
    @SerializedName("allowedBet")
    var allowedBet : Boolean =  false
    /** 奖池金额 */
    @SerializedName("bonusPool")
    var bonusPool : Int =  0
    /** roulette 大转盘配置 */
    @SerializedName("configInfo")
    lateinit var configInfo : RouletteConfigInfo
    /** 游戏状态 true游戏中,不能下注；false准备中，可以下注 */
    @SerializedName("inProgress")
    var inProgress : Boolean =  false
    /** 下注阶段剩余时间 */
    @SerializedName("leftTime")
    var leftTime : Int =  0
    /** 参与游戏的人数 */
    @SerializedName("playerCount")
    var playerCount : Int =  0
    /** 当前游戏需要淘汰的队列 */
    @SerializedName("playerInfoList")
    lateinit var playerInfoList : MutableList<RoulettePlayerInfo>
    @SerializedName("uid")
    var uid : Int =  0

    //当前游戏中奖率，百分比显示
    @SerializedName("winRate")
    var winRate : Int = 0

    //接口返回是否显示 true : 显示
    @SerializedName("isShow")
    var show : Boolean = false

    //notify中获取
    var curWeedOutPlayer: RoulettePlayerInfo? = null
    var finalWinnerResultNotify: RouletteWinnerResultNotify? = null
    //用户自己本轮的下注（倒计时中另行获取）
    var myPlayer: RoulettePlayerInfo? = null

    /**
     * configInfo and playerInfoList are lateinit, so both must be assigned before equals, hashCode
     * or toString runs. Reading either one while it is unset throws
     * UninitializedPropertyAccessException.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouletteGameInfo) return false

        if (allowedBet != other.allowedBet) return false
        if (bonusPool != other.bonusPool) return false
        if (configInfo != other.configInfo) return false
        if (inProgress != other.inProgress) return false
        if (leftTime != other.leftTime) return false
        if (playerCount != other.playerCount) return false
        // Lists compare element by element in order, so the same players in a different order make
        // the infos unequal.
        if (playerInfoList != other.playerInfoList) return false
        if (uid != other.uid) return false
        if (winRate != other.winRate) return false
        if (show != other.show) return false
        if (curWeedOutPlayer != other.curWeedOutPlayer) return false
        if (finalWinnerResultNotify != other.finalWinnerResultNotify) return false

        return true
    }

    override fun hashCode(): Int {
        // Booleans count as 1 or 0. Each step multiplies the running value by 31 before adding the
        // next field, and Int overflow wraps around silently.
        var result = if (allowedBet) 1 else 0
        result = 31 * result + bonusPool
        result = 31 * result + configInfo.hashCode()
        result = 31 * result + (if (inProgress) 1 else 0)
        result = 31 * result + leftTime
        result = 31 * result + playerCount
        result = 31 * result + playerInfoList.hashCode()
        result = 31 * result + uid
        result = 31 * result + winRate
        result = 31 * result + (if (show) 1 else 0)
        result = 31 * result + (curWeedOutPlayer?.hashCode() ?: 0)
        result = 31 * result + (finalWinnerResultNotify?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RouletteGameInfo(allowedBet=$allowedBet, bonusPool=$bonusPool, configInfo=$configInfo, inProgress=$inProgress, leftSecond=$leftTime, playerCount=$playerCount, playerInfoList=$playerInfoList, uid=$uid, winRate=$winRate, show=$show, curWeedOutPlayer=$curWeedOutPlayer, finalWinnerResultNotify=$finalWinnerResultNotify)"
    }
}
