/*
 * Bridge handler registered under the type copyText: it puts the page's text on the system
 * clipboard as a plain-text clip labelled text, then answers true.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import callback.JsCallback
import com.google.gson.annotations.SerializedName
import com.lanlatix.frame.util.AppUtil
import handler.BridgeHandler as JsNativeMethod

/**
 * 复制文本到剪贴板。
 */
class CopyTextJSNativeMethod : JsNativeMethod<CopyTextData, Boolean> {
    override val type: String = "copyText"

    override fun handle(data: CopyTextData, callback: JsCallback<Boolean>?) {
        val clipboard = AppUtil.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A null or absent text copies an empty string, so the clipboard is still replaced.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", data.text ?: ""))
        // Resolves only after setPrimaryClip returns, so true means the clip was set.
        callback?.resolve(true)
    }
}

data class CopyTextData(
    @SerializedName("text") val text: String? = null,
)
