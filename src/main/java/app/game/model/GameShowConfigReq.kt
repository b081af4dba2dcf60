/*
 * Gson request body asking for game show configs of the given config types. The platform and
 * packageName defaults are read from AppConfig and AppVersionHelper each time an instance is built
 * without them.
 */
package app.game.model

import app.common.AppConfig
import com.lanlatix.frame.util.AppVersionHelper
import com.google.gson.annotations.SerializedName

data class GameShowConfigReq(
    @SerializedName("configTypes")private val configTypes: List<Int>,
    @SerializedName("versionCode")private val versionCode: Int,
    @SerializedName("channel")private val channel: String,
    @SerializedName("platform")private val platform: String = AppConfig.getChannel(),
    @SerializedName("packageName")private val packageName: String = AppVersionHelper.getPackageName2(),
)
