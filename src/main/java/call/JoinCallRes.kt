/*
 * Gson-mapped response holding a token string and an integer rtcType.
 */
package call

import com.google.gson.annotations.SerializedName

data class JoinCallRes(
    @SerializedName("token")
    var token: String,
    @SerializedName("rtcType")
    var rtcType: Int
)
