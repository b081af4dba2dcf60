/*
 * Bridge handler for getDeviceId: it answers with the device id from the app's device id service
 * under the key deviceId.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import callback.JsCallback
import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.App
import handler.BridgeHandler as JsNativeMethod

/**
 * 获取设备 ID；尚未取得时回空字符串。
 */
class GetDeviceIdJSNativeMethod : JsNativeMethod<Any, GetDeviceIdRes> {
    override val type: String = "getDeviceId"

    override fun handle(data: Any, callback: JsCallback<GetDeviceIdRes>?) {
        // A null id becomes an empty string, so the page always gets a string field.
        callback?.resolve(GetDeviceIdRes(App.instance.getDeviceIdService().getDeviceId() ?: ""))
    }
}

data class GetDeviceIdRes(
    @SerializedName("deviceId") val deviceId: String,
)
