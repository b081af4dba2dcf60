/*
 * Extends BaseWebView with a bridge named we_bridge that exposes native methods to page script,
 * and rewrites every URL it loads. loadUrl first turns the old vip path into the vip address and
 * drops empty URLs with a warning. Then, outside debug builds and when global config enables it,
 * it swaps a trusted host for a fixed resource host before passing the URL to BaseWebView.
 * canLoadUrl and handleUrl send old vip links back through this same loadUrl.
 */
package com.lanlatix.weparty.webview

import android.content.Context
import android.util.AttributeSet
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import app.common.AppConfig as DebugConfig
import com.lanlatix.weparty.network.NetworkHosts
import com.lanlatix.weparty.webview.jsnativemethod.CloseWebViewJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.CopyTextJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.GetAppVersionJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.GetClipboardJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.GetDeviceIdJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.GetDeviceInfoJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.GetJoinedRoomIdJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.GetLocaleJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.GetNetworkTypeJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.GetStatusBarHeightJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.GetTokenJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.GetUserInfoJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.IsHighPotentialVibrationOpenJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.LaunchGooglePayJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.OpenSettingsJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.OpenUrlJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.RoomSupportAddUserDialogJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.ShowToastJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.SwitchHighPotentialVibrationJSNativeMethod
import java.net.URI
import message.NativeMessage
import webview.jsbridge.JsBridge
import webview.jsbridge.NativeBridge
import logger.Logger
import app.web.WebUrls

class WeNextWebView : BaseWebView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * createJsBridge passes this same name to JsBridge, so page script reaches the bridge under
     * it.
     */
    fun getInterfaceName(): String = "we_bridge"

    override fun createJsBridge(): NativeBridge = JsBridge(this, getInterfaceName())

    /**
     * Returns true only for URLs that start with the base url followed by /vip?. Any other URL,
     * including the bare base url, gives false.
     */
    override fun canLoadUrl(url: String): Boolean {
        return url.startsWith(WebUrls.baseUrl + "/vip?")
    }

    /**
     * A URL taken over by canLoadUrl is loaded again here, where loadUrl rewrites it.
     */
    override fun handleUrl(url: String) {
        loadUrl(url)
    }

    /**
     * 注册jsbridge接口
     */
    override fun onJsBridgeAttached(jsBridge: NativeBridge) {
        // Every method registered here can be called from page script. The ones given this view
        // can act on it. (JsBridge itself registers the stat and log handlers.)
        jsBridge.registerMethod(ShowToastJSNativeMethod(this))
        jsBridge.registerMethod(OpenUrlJSNativeMethod(this))
        jsBridge.registerMethod(GetDeviceInfoJSNativeMethod())
        jsBridge.registerMethod(GetUserInfoJSNativeMethod(this))
        jsBridge.registerMethod(GetAppVersionJSNativeMethod(this))
        jsBridge.registerMethod(CloseWebViewJSNativeMethod(this))
        jsBridge.registerMethod(GetLocaleJSNativeMethod())
        jsBridge.registerMethod(GetNetworkTypeJSNativeMethod())
        jsBridge.registerMethod(CopyTextJSNativeMethod())
        jsBridge.registerMethod(GetStatusBarHeightJSNativeMethod())
        jsBridge.registerMethod(LaunchGooglePayJSNativeMethod(this))
        jsBridge.registerMethod(IsHighPotentialVibrationOpenJSNativeMethod())
        jsBridge.registerMethod(SwitchHighPotentialVibrationJSNativeMethod())

        jsBridge.registerMethod(OpenSettingsJSNativeMethod())
        jsBridge.registerMethod(GetJoinedRoomIdJSNativeMethod())

        jsBridge.registerMethod(GetClipboardJSNativeMethod())
        jsBridge.registerMethod(GetDeviceIdJSNativeMethod())
        jsBridge.registerMethod(GetTokenJSNativeMethod())
        jsBridge.registerMethod(RoomSupportAddUserDialogJSNativeMethod(this))
    }

    /**
     * Passes the message straight to sendNativeMessage without adding or checking anything.
     */
    fun <T> addHandler(message: NativeMessage<T>) {
        sendNativeMessage(message)
    }

    /**
     * 将旧的 vip 链接改写为新地址
     */
    private fun rewriteVipUrl(url: String): String {
        // With baseUrl B and vipUrl V, B/vip?x=1 becomes V?x=1. replace swaps every occurrence of
        // the old prefix, not only the leading one.
        val oldUrl = WebUrls.baseUrl + "/vip?"
        if (url.startsWith(oldUrl)) {
            val newUrl = WebUrls.vipUrl + "?"
            return url.replace(oldUrl, newUrl)
        }
        return url
    }

    /**
     * 按全局配置将白名单中的域名替换为固定资源域名
     */
    private fun forceWebCnd(url: String): String {
        // Debug builds always keep their hosts, whatever the config says.
        if (DebugConfig.isDebug()) {
            return url
        }
        // Only the first config value counts. A missing config or an empty list gives null, which
        // is not "1", so the url is left unchanged.
        val flag = globalConfigManager.getConfig(GlobalConfigType.GLOBAL_WEB_FORCE_CND)?.getOrNull(0)
        if (flag == "1") {
            try {
                val whiteHost = "static-cdn.example"
                // URI throws on a malformed url, and the empty catch then returns the url as it
                // was.
                val host = URI(url).host
                val whiteList = NetworkHosts.trustedDomains
                if (host in whiteList) {
                    if (host != whiteHost) {
                        // Only the first occurrence of the host text is swapped, so a later copy
                        // of it in the path or query stays. A host already equal to the fixed one
                        // is left alone.
                        return url.replaceFirst(host, whiteHost)
                    }
                }
            } catch (e: Exception) {}
        }
        return url
    }

    override fun loadUrl(url: String) {
        val vipNewTypeUrl = rewriteVipUrl(url)
        // An empty input stays empty after rewriteVipUrl, so it is logged here and never loaded.
        if (vipNewTypeUrl.isEmpty()) {
            Logger.w("tag_web_view", "loadUrl, url is empty")
            return
        }
        // The vip rewrite runs first, so the host check sees the rewritten address.
        val finalUrl = forceWebCnd(vipNewTypeUrl)
        super.loadUrl(finalUrl)
    }
}
