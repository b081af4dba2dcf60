package operationdata

import com.google.gson.annotations.SerializedName

/** The room config request: the room and the GlobalConfigType codes asked for. */
data class GlobalConfigRequest(
    @SerializedName("roomId") val roomId: Long,
    @SerializedName("types") val types: List<Int>
)
