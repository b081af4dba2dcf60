/*
 * Android WebView that hosts game web content with a JavaScript bridge, shared client objects and
 * sound tracking. Every constructor runs the same setup: settings, then the bridge under the name
 * cocos_bridge, then the view and chrome clients built around this view. Hosts add native handlers
 * through registerBridgeMethod once the view is constructed. Sound names reported through
 * handleUrl are stopped when the view leaves the window, and release() tears the view down.
 */
package com.lanlatix.weparty.zalvovo.web

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import app.common.AppConfig
import app.common.lazyNone
import app.log.AppLogger
import com.lanlatix.weparty.App
import com.lanlatix.weparty.webview.CommonWebChromeClient
import com.lanlatix.weparty.webview.CommonWebViewClient
import com.lanlatix.weparty.webview.WebViewController
import com.talnero.easysdk.web.view.SPWebView
import handler.BridgeHandler
import webview.host.WebViewHost
import webview.jsbridge.NativeBridge

class ZalvoVoWebView : SPWebView, WebViewController {

    /**
     * Assigned in init2 during construction, so it is already set whenever registerBridgeMethod
     * runs on a constructed view.
     */
    lateinit var jsBridge: ZalvoVoBridge
    override var webViewCallback: WebViewHost? = null
    override var loadUrl: String? = null
    var commonWebViewClient: CommonWebViewClient? = null
        private set
    var commonWebChromeClient: CommonWebChromeClient? = null
        private set
    /**
     * Sound names collected by handleUrl; because this is a set, a name reported twice is stopped
     * only once on detach.
     */
    private val soundNameSet: MutableSet<String> by lazyNone {
        mutableSetOf()
    }
    constructor(context: Context) : super(context) {
        init2()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init2()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init2()
    }


    override fun canLoadUrl(url: String): Boolean {
        return false
    }

    private fun initWebViewClient() {
        commonWebViewClient = CommonWebViewClient(this)
        webViewClient = commonWebViewClient
    }

    private fun onBridgeRegistered(jsBridge: NativeBridge) {}

    /**
     * Shared by all three constructors; settings run first, enabling JavaScript before the bridge
     * is attached and the clients are installed.
     */
    private fun init2() {
        initSettings()
        initJsBridge()
        initWebViewClient()
        initWebChromeClient()
    }

    @SuppressLint("JavascriptInterface")
    private fun initJsBridge() {
        jsBridge = ZalvoVoBridge(this, "cocos_bridge")
        AppLogger.i("tag_web_view", "initJSBridge, jsBridge:$jsBridge, interfaceName:${jsBridge.interfaceName}")
        // Page scripts see the bridge object as a global under its interfaceName, here
        // cocos_bridge.
        addJavascriptInterface(jsBridge, jsBridge.interfaceName)
        onBridgeRegistered(jsBridge)
    }

    private fun initWebChromeClient() {
        commonWebChromeClient = CommonWebChromeClient(this)
        webChromeClient = commonWebChromeClient
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initSettings() {
        settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            useWideViewPort = true
            defaultTextEncodingName = "utf-8"
            cacheMode = WebSettings.LOAD_DEFAULT
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        // Web-contents debugging is a process-wide static switch, turned on here only when the
        // native flag is off.
        if (!AppConfig.DebugConfig.isNativeEnabled()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        settings.apply {
            builtInZoomControls = false
            setSupportZoom(false)
            saveFormData = false
            savePassword = false
            allowFileAccess = true
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true
        }
    }

    override val webView: WebView
        get() = this


    /**
     * Stores the name so onDetachedFromWindow can stop that sound later; a repeated name adds
     * nothing new.
     */
    override fun handleUrl(soundName: String) {
        soundNameSet.add(soundName)
    }

    /**
     * 注册JSBridge处理
     */
    fun registerBridgeMethod(method: BridgeHandler<*, *>) {
        jsBridge.registerMethod(method)
    }

    /**
     * Removing the view from an attached parent, as release() does, also triggers this callback,
     * so its sounds are stopped then too.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Every reported sound is stopped and the set is cleared.
        soundNameSet.forEach {
            App.instance.soundPlayer.stop(it)
        }
        soundNameSet.clear()
    }

    fun release() {
        try {
            // An empty page is loaded first, then the view is detached, its children and chrome
            // client are cleared, and it is destroyed; an Exception at any step is logged with its
            // message and not rethrown.
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            (parent as? ViewGroup)?.removeView(this)
            removeAllViewsInLayout()
            removeAllViews()
            webChromeClient = null
            destroy()
        } catch (e: Exception) {
            AppLogger.e("tag_web_view", "release webview fail, for ${e.message}")
        }
    }
}
