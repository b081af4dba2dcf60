package com.lanlatix.weparty.webview.jsnativemethod

import callback.JsCallback
import com.lanlatix.weparty.webview.WebViewController as WebViewScrollHost
import handler.BridgeHandler as JsNativeMethod

/**
 * 关闭当前网页：交给承载网页的页面（活动、弹窗或碎片）关闭。
 */
class CloseWebViewJSNativeMethod(private val webView: WebViewScrollHost) : JsNativeMethod<Any, Boolean> {
    override val type: String = "closeWebView"

    override fun handle(data: Any, callback: JsCallback<Boolean>?) {
        val host = webView.getWebViewCallback()
        // The answer goes out before the host closes, while the page can still receive it.
        callback?.resolve(host != null)
        host?.closeWebView()
    }
}
