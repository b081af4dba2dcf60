/*
 * Carries two show-or-hide flags, a dice id and an optional default skin, with equality and
 * hashing over all four. It has no JsonAdapter annotation, so the Gson instance's own adapters
 * decide how it is read.
 */
package app.cocos.gameflow

import com.google.gson.annotations.SerializedName

class GameOtherConfig {


    @SerializedName("canShowNewUserDiceGet")
    private var canShowNewUserDiceGet = false

    @SerializedName("newUserDiceId")
    private var newUserDiceId = 0L

    @SerializedName("canShowNewUserTask")
    private var canShowNewUserTask = false


    /**
     * Two null skins compare equal, and a null skin adds 0 to the hash.
     */
    @SerializedName("selfDefaultGameSkin")
    private var selfDefaultGameSkin: GameSkin? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameOtherConfig) return false
        if (canShowNewUserDiceGet != other.canShowNewUserDiceGet) return false
        if (newUserDiceId != other.newUserDiceId) return false
        if (canShowNewUserTask != other.canShowNewUserTask) return false
        if (selfDefaultGameSkin != other.selfDefaultGameSkin) return false
        return true
    }

    override fun hashCode(): Int {
        // The Booleans hash as 1 or 0 by hand. For true, 0L, false and null the running value goes
        // 1, 31, 961 and then 29791.
        var result = if (canShowNewUserDiceGet) 1 else 0
        result = 31 * result + newUserDiceId.hashCode()
        result = 31 * result + (if (canShowNewUserTask) 1 else 0)
        result = 31 * result + (selfDefaultGameSkin?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GameOtherConfig(canShowNewUserDiceGet=$canShowNewUserDiceGet, newUserDiceId=$newUserDiceId, canShowNewUserTask=$canShowNewUserTask, selfDefaultGameSkin=$selfDefaultGameSkin)"
    }


}
