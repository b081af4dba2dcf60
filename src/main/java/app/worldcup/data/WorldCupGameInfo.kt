package app.worldcup.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 世界杯比赛信息
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class WorldCupGameInfo(
    @Must @SerializedName("team1Flag") val team1Flag: String,
    @Must @SerializedName("team2Flag") val team2Flag: String,
)
