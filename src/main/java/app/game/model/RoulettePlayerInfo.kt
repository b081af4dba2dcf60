package app.game.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Data class equality covers all six fields, including the mutable isLoser and rank.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RoulettePlayerInfo(
        /** 头像 */
        @SerializedName("avatar")
        val avatar: String,
        /** 金币 */
        @SerializedName("coins")
        val coins: Int,
        /** 是否是最后的失败者 */
        @SerializedName("isLoser")
        var isLoser: Boolean,
        /** 名字 */
        @SerializedName("name")
        val name: String,
        /** uid */
        @SerializedName("uid")
        val uid: Long,
        var rank: Int,
        /** Coins bet that the roulette dialog has not yet shown as a "+coins" tip (local only, 0 from the server). */
        var pendingBet: Int = 0,
) {
    /**
     * Logs only uid and isLoser, so avatar, name and coins stay out of logs.
     */
    override fun toString(): String {
        return "RoulettePlayerInfo(uid:$uid,isLoser:$isLoser)"
    }
}
