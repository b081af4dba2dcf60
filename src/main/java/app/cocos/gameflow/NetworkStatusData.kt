/*
 * Wraps one availability flag read from the "available" JSON key.
 */
package app.cocos.gameflow

import com.google.gson.annotations.SerializedName

data class NetworkStatusData(
    @SerializedName("available")
    val available: Boolean
)
