/*
 * Wraps one map from an Int key to per-mode bet settings, set only by deserialization. Equality
 * and hashing defer to the map, so two responses match when their entries match, whatever their
 * order.
 */
package app.cocos.gameflow

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class GameBetCoinsRes {


    @SerializedName("gameRoomTypeMap")
    lateinit var gameRoomTypeMap: Map<Int, GameModeBetConfigData>; private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameBetCoinsRes) return false
        if (gameRoomTypeMap != other.gameRoomTypeMap) return false
        return true
    }

    override fun hashCode(): Int {
        return gameRoomTypeMap.hashCode()
    }

    override fun toString(): String {
        return "GameBetCoinsRes(gameTypeConfig=$gameRoomTypeMap)"
    }

}
