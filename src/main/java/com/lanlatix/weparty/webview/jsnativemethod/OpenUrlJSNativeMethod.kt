/*
 * Handles the page's openUrl bridge call: a missing or empty url is answered with CLIENT_ERROR,
 * and any other url goes to image.util.open with a context, after which the call resolves true.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import callback.JsCallback
import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.webview.WebViewController as WebViewScrollHost
import com.lanlatix.weparty.webview.jsbridge.data.JSResponse
import handler.BridgeHandler as JsNativeMethod

/**
 * 打开链接：网页链接打开新的网页（半屏或全屏），App 内链接走路由。
 */
class OpenUrlJSNativeMethod(private val webView: WebViewScrollHost) : JsNativeMethod<OpenUrlData, Boolean> {
    override val type: String = "openUrl"

    override fun handle(data: OpenUrlData, callback: JsCallback<Boolean>?) {
        val url = data.url
        // Falls back to the WebView's own context when the host has no callback or the callback
        // returns no activity.
        val activity = webView.getWebViewCallback()?.getActivity() ?: webView.getWebView().context
        if (url.isNullOrEmpty()) {
            callback?.onError(JSResponse.JSError.CLIENT_ERROR)
            return
        }
        image.util.open(activity, url)
        callback?.resolve(true)
    }
}

data class OpenUrlData(
    @SerializedName("url") val url: String? = null,
)
