/*
 * Sends a single game type, and equality and hashing use only that value.
 */
package app.cocos.gameflow

import com.google.gson.annotations.SerializedName

class GameDashboardReq(
    @SerializedName("gameType")
    private val gameType: Int
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameDashboardReq) return false
        if (gameType != other.gameType) return false
        return true
    }

    override fun hashCode(): Int {
        // The Int is its own hash, so gameType 3 hashes to 3, in line with equals.
        return gameType
    }

    override fun toString(): String {
        return "GameDashboardReq(gameType=$gameType)"
    }


}
