/*
 * Describes one object's standing in a level track as Gson reads it. It carries the config entry
 * for the current level plus the previous, current and next level numbers, each with its score.
 * The scores here are Long, while CommonLevelConfigInfo keeps its score fields as Int, so moving
 * values between the two needs an explicit conversion.
 */
package app.level2

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CommonLevelInfo(
    @SerializedName("commonLevelConfigInfo")
    val commonLevelConfigInfo: CommonLevelConfigInfo,
    @SerializedName("createTime")
    val createTime: String,
    @SerializedName("currLevel")
    val currLevel: Int,
    @SerializedName("expire")
    val expire: Int,
    @SerializedName("lastLevel")
    val lastLevel: Int,
    @SerializedName("lastScore")
    val lastScore: Long,
    @SerializedName("levelTime")
    val levelTime: String,
    @SerializedName("levelType")
    val levelType: Int,
    @SerializedName("nextLevel")
    val nextLevel: Int,
    @SerializedName("nextLevelName")
    val nextLevelName: String,
    @SerializedName("nextScore")
    val nextScore: Long,
    @SerializedName("objectId")
    val objectId: String,
    @SerializedName("region")
    val region: String,
    @SerializedName("score")
    val score: Long
)
