/*
 * Bridge handler for getNetworkType: it maps the active network's transports to a single word and
 * answers it under the key networkType.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import callback.JsCallback
import com.google.gson.annotations.SerializedName
import com.lanlatix.frame.util.AppUtil
import handler.BridgeHandler as JsNativeMethod

/**
 * 获取当前网络类型：wifi、cellular、ethernet、other 或 none。
 */
class GetNetworkTypeJSNativeMethod : JsNativeMethod<Any, GetNetworkTypeRes> {
    override val type: String = "getNetworkType"

    override fun handle(data: Any, callback: JsCallback<GetNetworkTypeRes>?) {
        val cm = AppUtil.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null caps, as when nothing is reported for the active network, is read below as none.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork)
        // Branches run in order, so a network reporting both wifi and cellular transports answers
        // wifi. A VPN-only or Bluetooth network with none of the three falls through to other.
        val type = when {
            caps == null -> "none"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
        callback?.resolve(GetNetworkTypeRes(type))
    }
}

data class GetNetworkTypeRes(
    @SerializedName("networkType") val networkType: String,
)
