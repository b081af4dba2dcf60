/*
 * Holds one level configuration entry as read by Gson and can unpack its nested room config. The
 * embedded configJson string is parsed into a RoomLevelConfig only when levelType marks a room
 * level. Any other level type gives null, and so does a parse failure.
 */
package app.level2

import android.util.Log
import com.lanlatix.frame.data.json.gson
import com.lanlatix.weparty.module.level.data.LevelType
import com.lanlatix.weparty.module.level.data.RoomLevelConfig
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import com.google.gson.reflect.TypeToken

/**
 * Gson is pointed at ExtReflectiveTypeAdapterFactory instead of its default reflective adapter.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CommonLevelConfigInfo(
    @SerializedName("configJson")
    val configJson: String,
    @SerializedName("labelUrl")
    val labelUrl: String,
    @SerializedName("labelUrl0")
    val labelUrl0: String,
    @SerializedName("level")
    val level: Int,
    @SerializedName("levelRewardPackageId")
    val levelRewardPackageId: Int,
    @SerializedName("levelType")
    val levelType: Int,
    @SerializedName("maintainLevelScore")
    val maintainLevelScore: Int,
    @SerializedName("medalDynamicUrl")
    val medalDynamicUrl: String,
    @SerializedName("medalDynamicUrl0")
    val medalDynamicUrl0: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("period")
    val period: Int,
    @SerializedName("region")
    val region: String,
    @SerializedName("score")
    val score: Int,
){
    fun toRoomLevelConfig(): RoomLevelConfig? {
        // Entries whose levelType differs from LevelType.LEVEL_ROOM return null without parsing
        // configJson.
        if (levelType != LevelType.LEVEL_ROOM.value) {
            return null
        }
        return try {
            // configJson is a second JSON document carried as a string, so it needs its own
            // fromJson call.
            gson.fromJson(configJson, object : TypeToken<RoomLevelConfig>() {}.type)
        } catch (e: Exception) {
            // A parse exception is logged and becomes null, so callers only check for null.
            Log.e("tag_gson", "froJsonErrorNull, e:$e")
            null
        }
    }
}
