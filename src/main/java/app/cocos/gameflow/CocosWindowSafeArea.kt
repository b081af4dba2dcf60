/*
 * Gson-serialized safe area that pairs a position and a size under the JSON keys position and
 * size.
 */
package app.cocos.gameflow

import com.lanlatix.weparty.zalvovo.data.CocosPosition
import com.lanlatix.weparty.zalvovo.data.CocosViewSize
import com.google.gson.annotations.SerializedName

data class CocosWindowSafeArea(
    @SerializedName("position") val position: CocosPosition,
    @SerializedName("size") val size: CocosViewSize,
)
