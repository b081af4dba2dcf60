/*
 * Maps each family level number to its FamilyLevelConfig, read from the JSON object under
 * commonLevelConfigMap, whose string keys are read as Int.
 */
package family

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class GetFamilyLevelConfigRes(
        @SerializedName(value = "commonLevelConfigMap")
        var commonLevelConfigMap: MutableMap<Int, FamilyLevelConfig>
)
