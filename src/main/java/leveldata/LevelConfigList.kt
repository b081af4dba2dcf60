package leveldata

import com.google.gson.annotations.SerializedName

/** The level looks the server sends (level/vip_configs). */
data class LevelConfigList(@SerializedName("list") val list: List<LevelConfig>?)
