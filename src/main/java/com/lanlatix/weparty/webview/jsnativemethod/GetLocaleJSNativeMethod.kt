/*
 * Bridge handler for getLocale: it answers with the language and country of the app's current
 * configuration.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import callback.JsCallback
import com.google.gson.annotations.SerializedName
import com.lanlatix.frame.util.AppUtil
import handler.BridgeHandler as JsNativeMethod

/**
 * 获取 App 当前使用的语言。
 */
class GetLocaleJSNativeMethod : JsNativeMethod<Any, GetLocaleRes> {
    override val type: String = "getLocale"

    override fun handle(data: Any, callback: JsCallback<GetLocaleRes>?) {
        // locales[0] is the configuration's first-priority locale. Country is empty when that
        // locale has no region, e.g. plain en gives language en and country empty.
        val locale = AppUtil.appContext.resources.configuration.locales[0]
        callback?.resolve(GetLocaleRes(locale.language, locale.country))
    }
}

data class GetLocaleRes(
    @SerializedName("language") val language: String,
    @SerializedName("country") val country: String,
)
