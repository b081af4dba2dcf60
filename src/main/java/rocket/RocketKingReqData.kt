/*
 * Board selector sent in requests and echoed back in RocketKingRes, defaulting to time 1 and type
 * 7.
 */
package rocket

import com.google.gson.annotations.SerializedName

data class RocketKingReqData(
    @SerializedName("time")
    val time: Int = 1,
    @SerializedName("type")
    val type: Int = 7,
)
