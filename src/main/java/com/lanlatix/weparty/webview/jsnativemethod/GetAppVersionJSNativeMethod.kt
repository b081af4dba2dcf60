/*
 * Bridge handler for getAppVersion: it answers with AppConfig's version name under the JSON key
 * version.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import app.common.AppConfig
import callback.JsCallback
import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.webview.WebViewController as WebViewScrollHost
import handler.BridgeHandler as JsNativeMethod

/**
 * 获取 App 版本号。
 */
class GetAppVersionJSNativeMethod(private val webView: WebViewScrollHost) : JsNativeMethod<Any, GetAppVersionRes> {
    override val type: String = "getAppVersion"

    override fun handle(data: Any, callback: JsCallback<GetAppVersionRes>?) {
        // The request data is not read; every call gets the same answer for a given install.
        callback?.resolve(GetAppVersionRes(AppConfig.getVersionName()))
    }
}

data class GetAppVersionRes(
    @SerializedName("version") val version: String,
)
