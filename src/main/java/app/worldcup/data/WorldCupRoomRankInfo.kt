/*
 * Gson model of a room's rank and its rank score gap, read from the roomRank and rankScoreGap JSON
 * keys.
 */
package app.worldcup.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class WorldCupRoomRankInfo(
    @SerializedName("roomRank") val roomRank: Int,
    @SerializedName("rankScoreGap") val rankScoreGap: Long,
)
