/*
 * Holds one user's game level record: the current gameLevel with its score and starNum, the
 * lastGameLevel/lastScore and nextGameLevel/nextScore pairs, and three Long values named expire,
 * levelTime and createTime. Every field is a plain number that starts at 0. Equality, hashing and
 * the string form all cover all eleven fields.
 */
package app.game.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class UserGameLevelInfo {

    //用户uid
    @SerializedName("uid")
    var uid: Long = 0

    @SerializedName("gameLevel")
    var gameLevel: Int = 0

    @SerializedName("expire")
    var expire: Long = 0

    @SerializedName("score")
    var score: Long = 0

    @SerializedName("starNum")
    var starNum: Int = 0

    @SerializedName("lastGameLevel")
    var lastGameLevel: Int = 0

    @SerializedName("lastScore")
    var lastScore: Long = 0

    @SerializedName("nextGameLevel")
    var nextGameLevel: Int = 0

    @SerializedName("nextScore")
    var nextScore: Long = 0

    @SerializedName("levelTime")
    var levelTime: Long = 0

    @SerializedName("createTime")
    var createTime: Long = 0

    /**
     * Fields are compared in declaration order, and the first difference returns false. Two
     * records for the same uid with different scores are therefore unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserGameLevelInfo) return false

        if (uid != other.uid) return false
        if (gameLevel != other.gameLevel) return false
        if (expire != other.expire) return false
        if (score != other.score) return false
        if (starNum != other.starNum) return false
        if (lastGameLevel != other.lastGameLevel) return false
        if (lastScore != other.lastScore) return false
        if (nextGameLevel != other.nextGameLevel) return false
        if (nextScore != other.nextScore) return false
        if (levelTime != other.levelTime) return false
        if (createTime != other.createTime) return false

        return true
    }

    /**
     * Int fields are added directly, while Long fields pass through Long.hashCode. For example,
     * uid 1 and gameLevel 2 give 31 * 1 + 2 = 33 before the remaining nine fields are folded in.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + gameLevel
        result = 31 * result + expire.hashCode()
        result = 31 * result + score.hashCode()
        result = 31 * result + starNum
        result = 31 * result + lastGameLevel
        result = 31 * result + lastScore.hashCode()
        result = 31 * result + nextGameLevel
        result = 31 * result + nextScore.hashCode()
        result = 31 * result + levelTime.hashCode()
        result = 31 * result + createTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserGameLevelInfo(uid=$uid, gameLevel=$gameLevel, expire=$expire, score=$score, starNum=$starNum, lastGameLevel=$lastGameLevel, lastScore=$lastScore, nextGameLevel=$nextGameLevel, nextScore=$nextScore, levelTime=$levelTime, createTime=$createTime)"
    }


}
