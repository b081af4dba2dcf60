package decordata

import com.google.gson.annotations.SerializedName

/** One user's decor configs: DecorType code to config string, with the server's time. */
data class UserConfigResponse(
    @SerializedName("configMap") val configMap: Map<Int, String>?,
    @SerializedName("timestamp") val timestamp: Long?
)

/** One decor config of a user. */
data class UserConfigItem(
    @SerializedName("type") val type: Int,
    @SerializedName("config") val config: String
)

/** Several users' decor configs: uid to configs, with the server's time. */
data class UserConfigData(
    @SerializedName("decorMap") val decorMap: Map<Long, List<UserConfigItem>>?,
    @SerializedName("timestamp") val timestamp: Long?
)
