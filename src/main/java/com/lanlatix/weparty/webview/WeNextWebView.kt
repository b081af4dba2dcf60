package com.lanlatix.weparty.webview

import android.content.Context
import android.util.AttributeSet
import com.lanlatix.frame.webview.BaseWebView
import com.lanlatix.weparty.App
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.debug.DebugConfig
import com.lanlatix.weparty.network.NetworkHostConfig
import com.lanlatix.weparty.webview.jsnativemethod.CloseWebViewJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.CopyTextJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.DismissLoadingJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.GetAppVersionJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.GetClipboardJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.GetDeviceIdJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.GetDeviceInfoJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.GetJoinedRoomIdJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.GetLocaleJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.GetNetworkTypeJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.GetSafeAreaJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.GetStatusBarHeightJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.GetTokenJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.GetUserInfoJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.IsHighPotentialVibrationOpenJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.LaunchGooglePayJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.MemberActionListener
import com.lanlatix.weparty.webview.jsnativemethod.OpenCameraJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.OpenSettingsJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.OpenUrlJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.PhotoItem
import com.lanlatix.weparty.webview.jsnativemethod.PickImageJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.RoomSupportAddUserDialogJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.SaveToExcelJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.ScanQrCodeJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.ShareJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.ShowLoadingJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.ShowToastJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.SwitchHighPotentialVibrationJSNativeMethod
import com.lanlatix.weparty.webview.jsnativemethod.TransferRecord
import java.net.URI
import jsmethod.CommonJSNativeMethod
import jsmethod.LogJSNativeMethod
import jsbridge.JsBridgeApi
import jsmessage.JsHandler
import logger.Logger
import app.web.WebUrls

/**
 * WebView that exposes the native bridge methods to page script and rewrites URLs before loading
 * them.
 */
class WeNextWebView : BaseWebView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Page script reaches the bridge under this name, so renaming it breaks every page that calls
     * it.
     */
    override fun getInterfaceName(): String = "we_bridge"

    /**
     * Matches exactly the old vip prefix that rewriteVipUrl converts.
     */
    override fun shouldInterceptUrl(url: String): Boolean {
        return url.startsWith(WebUrls.getWebHost() + "/vip?")
    }

    /**
     * 注册jsbridge接口
     */
    override fun bindJsBridge(jsBridge: JsBridgeApi) {
        // Every method registered here can be called from page script. The ones given this view
        // can act on it.
        jsBridge.register(CommonJSNativeMethod())
        jsBridge.register(LogJSNativeMethod())

        jsBridge.register(MemberActionListener())

        jsBridge.register(ShowToastJSNativeMethod(this))
        jsBridge.register(OpenUrlJSNativeMethod(this))
        jsBridge.register(GetDeviceInfoJSNativeMethod())
        jsBridge.register(TransferRecord(this))
        jsBridge.register(GetUserInfoJSNativeMethod(this))
        jsBridge.register(GetAppVersionJSNativeMethod(this))
        jsBridge.register(CloseWebViewJSNativeMethod(this))
        jsBridge.register(GetLocaleJSNativeMethod())
        jsBridge.register(GetNetworkTypeJSNativeMethod())
        jsBridge.register(CopyTextJSNativeMethod())
        jsBridge.register(ShareJSNativeMethod(this))
        jsBridge.register(ScanQrCodeJSNativeMethod(this))
        jsBridge.register(GetStatusBarHeightJSNativeMethod())
        jsBridge.register(LaunchGooglePayJSNativeMethod(this))
        jsBridge.register(IsHighPotentialVibrationOpenJSNativeMethod())
        jsBridge.register(SwitchHighPotentialVibrationJSNativeMethod())
        jsBridge.register(GetSafeAreaJSNativeMethod())
        jsBridge.register(PhotoItem(this))

        jsBridge.register(OpenSettingsJSNativeMethod())
        jsBridge.register(SaveToExcelJSNativeMethod())
        jsBridge.register(OpenCameraJSNativeMethod())
        jsBridge.register(GetJoinedRoomIdJSNativeMethod())
        jsBridge.register(PickImageJSNativeMethod(this))

        jsBridge.register(GetClipboardJSNativeMethod())
        jsBridge.register(GetDeviceIdJSNativeMethod())
        jsBridge.register(GetTokenJSNativeMethod())
        jsBridge.register(RoomSupportAddUserDialogJSNativeMethod(this))
        jsBridge.register(ShowLoadingJSNativeMethod(this))
        jsBridge.register(DismissLoadingJSNativeMethod(this))
    }

    /**
     * Handler messages are passed straight to the bridge dispatcher.
     */
    override fun <T> addHandler(message: JsHandler<T>) {
        jsBridge.dispatch(message)
    }

    /**
     * 将旧的 vip 链接改写为新地址
     */
    private fun rewriteVipUrl(url: String): String {
        val oldUrl = WebUrls.getWebHost() + "/vip?"
        if (url.startsWith(oldUrl)) {
            val newUrl = WebUrls.getAppHost() + "?"
            // Example: webHost + "/vip?a=1" becomes appHost + "?a=1". replace swaps every
            // occurrence of the prefix, not only the leading one.
            return url.replace(oldUrl, newUrl)
        }
        return url
    }

    /**
     * 按全局配置将白名单中的域名替换为固定资源域名
     */
    private fun forceWebCnd(url: String): String {
        // Debug builds always keep the original host.
        if (DebugConfig.isDebug()) {
            return url
        }
        // Only the first entry of the config list counts. Forcing applies only when that entry is
        // exactly "1"; a missing list or entry leaves the URL untouched.
        val flag = globalConfigManager.getConfig(GlobalConfigType.GLOBAL_WEB_FORCE_CND)?.getOrNull(0)
        if (flag == "1") {
            try {
                val whiteHost = "static-cdn.example"
                // URI throws on a malformed URL. The catch below swallows that, and the URL is
                // returned unchanged.
                val host = URI(url).host
                val whiteList = NetworkHostConfig.whitelistHosts()
                if (host in whiteList) {
                    if (host != whiteHost) {
                        return url.replace(host, whiteHost)
                    }
                }
            } catch (e: Exception) {}
        }
        return url
    }

    override fun loadUrl(url: String) {
        val vipNewTypeUrl = rewriteVipUrl(url)
        // An empty URL is logged and dropped, never passed to the WebView.
        if (vipNewTypeUrl.isEmpty()) {
            Logger.w("tag_web_view", "loadUrl, url is empty")
            return
        }
        // The vip rewrite runs first, so host forcing sees the app host it produced.
        val finalUrl = forceWebCnd(vipNewTypeUrl)
        // urlManager processing comes last and receives the fully rewritten URL.
        super.loadUrl(App.instance.urlManager().process(finalUrl))
    }
}
