package operationdata

import com.google.gson.annotations.SerializedName

/** The room configs: each GlobalConfigType code with its config strings. */
data class GlobalConfigResponse(
    @SerializedName("configs") val configs: Map<Int, List<String>>?
) {
    fun getData(): Map<Int, List<String>>? = configs
}
