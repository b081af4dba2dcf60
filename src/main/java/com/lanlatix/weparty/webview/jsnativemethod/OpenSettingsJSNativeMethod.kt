/*
 * Bridge handler for openSettings: it opens the system details page for this app's package and
 * answers whether the activity started.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import callback.JsCallback
import com.lanlatix.frame.util.AppUtil
import handler.BridgeHandler as JsNativeMethod

/**
 * 打开系统中本 App 的设置页（例如让用户打开权限）。
 */
class OpenSettingsJSNativeMethod : JsNativeMethod<Any, Boolean> {
    override val type: String = "openSettings"

    override fun handle(data: Any, callback: JsCallback<Boolean>?) {
        val context = AppUtil.appContext
        // NEW_TASK is required because the start comes from the application context, which has no
        // activity task of its own.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // runCatching turns a failed start, e.g. ActivityNotFoundException, into false instead of
        // a crash.
        callback?.resolve(runCatching { context.startActivity(intent) }.isSuccess)
    }
}
