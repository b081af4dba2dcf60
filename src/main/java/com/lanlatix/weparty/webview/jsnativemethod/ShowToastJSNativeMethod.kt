/*
 * Answers the page's showToast bridge call by passing the text to ToastUtil and resolving true.
 * The callback may be null, and then no answer is sent at all.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import callback.JsCallback
import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.webview.WebViewController as WebViewScrollHost
import com.lanlatix.weparty.webview.jsbridge.data.JSResponse
import handler.BridgeHandler as JsNativeMethod
import toast.ToastUtil

/**
 * 网页请求弹出 Toast；空文本回 CLIENT_ERROR。
 */
class ShowToastJSNativeMethod(private val webView: WebViewScrollHost) : JsNativeMethod<ShowToastData, Boolean> {
    override val type: String = "showToast"

    override fun handle(data: ShowToastData, callback: JsCallback<Boolean>?) {
        val text = data.text
        // Only null or empty text is rejected, so text made only of spaces is still shown.
        if (text.isNullOrEmpty()) {
            callback?.onError(JSResponse.JSError.CLIENT_ERROR)
            return
        }
        ToastUtil.showToast(text)
        callback?.resolve(true)
    }
}

data class ShowToastData(
    @SerializedName("text") val text: String? = null,
)
