/*
 * Holds one event report for Gson, with each property mapped to the JSON key in its SerializedName
 * annotation.
 */
package app.network.event

import com.lanlatix.frame.network.stat.Platform
import com.google.gson.annotations.SerializedName

/**
 * Only type lacks a default, so every construction must supply it; uid, isp and country are var so
 * they can be set after creation.
 */
data class WebSocketEvent(
    @SerializedName("uid") var uid: Long = 0,
    @SerializedName("isp") var isp: String = "",
    @SerializedName("country") var country: String = "",
    @SerializedName("platform") val platform: Int = Platform.ANDROID.platform,
    @SerializedName("type") val type: Int,
    @SerializedName("value") val value: Int = 0,
    @SerializedName("errorDetail") val errorDetail: String = "",
    @SerializedName("timeoutUri") val timeoutUri: String = "" //超时请求的API
)
