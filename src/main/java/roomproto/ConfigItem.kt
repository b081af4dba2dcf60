package roomproto

import com.google.gson.annotations.SerializedName

/** One room setting: its config type (GlobalConfigType value) and the value it takes. */
data class ConfigItem(
    @SerializedName("type")
    val type: Int,
    @SerializedName("value")
    val value: String
)
