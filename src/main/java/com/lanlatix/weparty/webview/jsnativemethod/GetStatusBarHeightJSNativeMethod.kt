/*
 * Bridge handler for getStatusBarHeight: it answers with the status bar height from the
 * application context.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import callback.JsCallback
import com.google.gson.annotations.SerializedName
import com.lanlatix.frame.util.AppUtil
import handler.BridgeHandler as JsNativeMethod
import statusbar.StatusBarUtil

/**
 * 获取状态栏高度（px）。
 */
class GetStatusBarHeightJSNativeMethod : JsNativeMethod<Any, GetStatusBarHeightRes> {
    override val type: String = "getStatusBarHeight"

    override fun handle(data: Any, callback: JsCallback<GetStatusBarHeightRes>?) {
        // The value is raw pixels, not dp, so the page must scale it itself.
        callback?.resolve(GetStatusBarHeightRes(StatusBarUtil.getStatusBarHeight(AppUtil.appContext)))
    }
}

data class GetStatusBarHeightRes(
    @SerializedName("height") val height: Int,
)
