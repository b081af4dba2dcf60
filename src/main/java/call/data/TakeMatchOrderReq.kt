/*
 * Holds the request body for taking a match order, which Gson writes under the SerializedName
 * keys.
 */
package call.data

import app.common.AppConfig
import com.lanlatix.frame.util.AppVersionHelper
import com.google.gson.annotations.SerializedName

/**
 * Unless they are passed in, platform and clientVersion are read when the object is constructed.
 */
data class TakeMatchOrderReq(
    @SerializedName("matchOrderId")
    val orderId: String,
    @SerializedName("takeOrderUserType")
    val userType: Int,
    @SerializedName("platform")
    val platform: String = AppConfig.getChannel(),
    @SerializedName("clientVersion")
    val clientVersion: Int = AppVersionHelper.fetchVersionCode()
)
