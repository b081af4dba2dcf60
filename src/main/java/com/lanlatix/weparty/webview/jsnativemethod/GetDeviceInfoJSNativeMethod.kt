/*
 * Bridge handler for getDeviceInfo: it answers with brand, model, a fixed os value and the system
 * release.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import android.os.Build
import callback.JsCallback
import com.google.gson.annotations.SerializedName
import handler.BridgeHandler as JsNativeMethod

/**
 * 获取设备信息（品牌、型号、系统版本）。
 */
class GetDeviceInfoJSNativeMethod : JsNativeMethod<Any, GetDeviceInfoRes> {
    override val type: String = "getDeviceInfo"

    override fun handle(data: Any, callback: JsCallback<GetDeviceInfoRes>?) {
        // os is always the literal android. Each Build field is null-guarded, so every JSON field
        // is a string.
        callback?.resolve(GetDeviceInfoRes(Build.BRAND ?: "", Build.MODEL ?: "", "android", Build.VERSION.RELEASE ?: ""))
    }
}

data class GetDeviceInfoRes(
    @SerializedName("brand") val brand: String,
    @SerializedName("model") val model: String,
    @SerializedName("os") val os: String,
    @SerializedName("osVersion") val osVersion: String,
)
