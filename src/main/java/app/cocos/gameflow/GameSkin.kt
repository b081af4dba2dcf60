/*
 * Names a player's board, chess and dice strings plus a dice id and a dice preview. Every
 * parameter has a default, so GameSkin() builds an empty one, and equality and hashing cover all
 * six fields.
 */
package app.cocos.gameflow

import com.google.gson.annotations.SerializedName

class GameSkin(
    @SerializedName("playerId") var playerId: Long = 0L,
    @SerializedName("board") var board: String = "",
    @SerializedName("chess") var chess: String = "",
    @SerializedName("diceId") private var diceId: Long = 0L,
    @SerializedName("dice") var dice: String = "",
    @SerializedName("dicePreview") private var dicePreview: String = "",
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameSkin) return false
        if (playerId != other.playerId) return false
        if (board != other.board) return false
        if (chess != other.chess) return false
        if (diceId != other.diceId) return false
        if (dice != other.dice) return false
        if (dicePreview != other.dicePreview) return false
        return true
    }

    /**
     * Four fields are public vars, so changing one after the skin is stored in a hash-based set or
     * map changes its hash. With all defaults every term is 0 and the hash is 0.
     */
    override fun hashCode(): Int {
        var result = playerId.hashCode()
        result = 31 * result + board.hashCode()
        result = 31 * result + chess.hashCode()
        result = 31 * result + diceId.hashCode()
        result = 31 * result + dice.hashCode()
        result = 31 * result + dicePreview.hashCode()
        return result
    }

    override fun toString(): String {
        return "GameSkin(playerId=$playerId, board=$board, chess=$chess, diceId=$diceId, dice=$dice, dicePreview=$dicePreview)"
    }


}
