/*
 * Holds a user's game dashboard figures: the week's rank and wins, overall wins, win rate, the
 * week's top user, and reward and play totals. Every field is private, so within this class the
 * values are reached only through equals, hashCode and toString, which all walk the same eight
 * fields in the same order.
 */
package app.cocos.gameflow

import app.rank.RankListItemData
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class GameDashboardRes {

    /**
     * The four Long counters are non-null and start at 0L, while the four fields marked
     * GsonNullable are nullable and start as null.
     */
    @SerializedName("uid")
    private var uid = 0L

    @SerializedName("weekRank")
    private var weekRank = 0L

    @SerializedName("weekWinNum")
    private var weekWinNum = 0L

    @SerializedName("winNum")
    private var winNum = 0L

    @GsonNullable
    @SerializedName("winRate")
    private var winRate: Double? = null

    @GsonNullable
    @SerializedName("weekTopUser")
    private var weekTopUser: RankListItemData? = null

    @GsonNullable
    @SerializedName("totalGainReward")
    private var totalGainReward: Long? = null

    @GsonNullable
    @SerializedName("totalPlayCount")
    private var totalPlayCount: Long? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameDashboardRes) return false
        if (uid != other.uid) return false
        if (weekRank != other.weekRank) return false
        if (weekWinNum != other.weekWinNum) return false
        if (winNum != other.winNum) return false
        if (winRate != other.winRate) return false
        if (weekTopUser != other.weekTopUser) return false
        if (totalGainReward != other.totalGainReward) return false
        if (totalPlayCount != other.totalPlayCount) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, and a null field adds 0. With
        // every field zero or null the result is 0.
        var result = uid.hashCode()
        result = 31 * result + weekRank.hashCode()
        result = 31 * result + weekWinNum.hashCode()
        result = 31 * result + winNum.hashCode()
        result = 31 * result + (winRate?.hashCode() ?: 0)
        result = 31 * result + (weekTopUser?.hashCode() ?: 0)
        result = 31 * result + (totalGainReward?.hashCode() ?: 0)
        result = 31 * result + (totalPlayCount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GameDashboardRes(uid=$uid, weekRank=$weekRank, weekWinNum=$weekWinNum, winNum=$winNum, winRate=$winRate, weekTopUser=$weekTopUser, totalGainReward=$totalGainReward, totalPlayCount=$totalPlayCount)"
    }
}
