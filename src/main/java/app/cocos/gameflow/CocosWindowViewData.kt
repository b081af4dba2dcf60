/*
 * Gson-serialized window settings in which sound, vibration, language, view size and safe area are
 * required, while token, base and socket URLs and room id default to empty or zero. The scheme
 * host and app name defaults are computed by Router and AppConfig each time an instance is built
 * without those arguments.
 */
package app.cocos.gameflow

import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.zalvovo.data.CocosViewSize
import com.google.gson.annotations.SerializedName
import app.common.AppConfig

data class CocosWindowViewData(
    @SerializedName("sound_open") val soundOpen: Boolean,
    @SerializedName("vibrate_open") val vibrateOpen: Boolean,
    @SerializedName("lang_code") val langCode: String,
    @SerializedName("view_size") val viewSize: CocosViewSize,
    @SerializedName("safe_area") val safeArea: CocosWindowSafeArea,
    @SerializedName("token") val token: String = "",
    @SerializedName("baseUrl") val baseUrl: String = "",
    @SerializedName("room_id") val roomId: Long = 0,
    @SerializedName("scheme_host") val schemeHost: String = Router.addSchemeAndHost(""),
    @SerializedName("ws_url") val wsUrl: String = "",
    @SerializedName("app_name") val appName: String = AppConfig.getAppId(),
)
