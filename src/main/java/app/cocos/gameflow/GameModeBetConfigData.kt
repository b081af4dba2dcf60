/*
 * Holds two maps from an Int key to a list of Ints, one readable by callers and one private, both
 * filled by deserialization. Equality, hashing and printing combine them in that order.
 */
package app.cocos.gameflow

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class GameModeBetConfigData {

    @SerializedName("configMap")
    lateinit var configMap: Map<Int, List<Int>>; private set

    /**
     * This map has no initial value, so equals, hashCode or toString on an instance where it was
     * never set throws UninitializedPropertyAccessException.
     */
    @SerializedName("rewardConfigMap")
    private lateinit var rewardConfigMap: Map<Int, List<Int>>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameModeBetConfigData) return false
        if (configMap != other.configMap) return false
        if (rewardConfigMap != other.rewardConfigMap) return false
        return true
    }

    override fun hashCode(): Int {
        var result = configMap.hashCode()
        result = 31 * result + rewardConfigMap.hashCode()
        return result
    }

    override fun toString(): String {
        return "GameModeBetConfigData(gameModeConfig=$configMap, rewardConfigMap=$rewardConfigMap)"
    }


}
