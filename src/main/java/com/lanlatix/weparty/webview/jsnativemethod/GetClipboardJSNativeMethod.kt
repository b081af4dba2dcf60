/*
 * Bridge handler for getClipboard: it reads the first clipboard item's text and answers it under
 * the key text.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import android.content.ClipboardManager
import android.content.Context
import callback.JsCallback
import com.google.gson.annotations.SerializedName
import com.lanlatix.frame.util.AppUtil
import handler.BridgeHandler as JsNativeMethod

/**
 * 读取剪贴板中的文本；没有内容时回空字符串。
 */
class GetClipboardJSNativeMethod : JsNativeMethod<Any, GetClipboardRes> {
    override val type: String = "getClipboard"

    override fun handle(data: Any, callback: JsCallback<GetClipboardRes>?) {
        val clipboard = AppUtil.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the first item is read. A missing clip, zero items, or an item whose text is null,
        // such as a URI-only item, all yield an empty string.
        val text = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString() ?: ""
        callback?.resolve(GetClipboardRes(text))
    }
}

data class GetClipboardRes(
    @SerializedName("text") val text: String,
)
