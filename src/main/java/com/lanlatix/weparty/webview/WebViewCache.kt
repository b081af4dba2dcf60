package com.lanlatix.weparty.webview

import com.lanlatix.weparty.module.webview.WebModule

/**
 * The web pages' cache (the web module's: its file folder and the WebView's cache) under the names its callers use.
 */
object WebViewCache {
    val instance: WebViewCache
        get() = this

    /** The bytes the web pages' files take. */
    suspend fun calculateSize(): Long = WebModule.getCacheSize()

    fun clearCache() = WebModule.clearCache()

    /** How many open web pages hold the cache (WebViewFragment / WebViewDialogFragment: one each while created). */
    var holders = 0
        private set

    fun acquire() {
        holders++
    }

    fun release() {
        holders--
    }

    /** The full-screen page (WebViewActivity) is gone: it lets go of its hold, if it had one. */
    fun detachWebView() {
        if (holders > 0) holders--
    }

    /** Every page lets go (WebViewActivity's exit). */
    fun releaseAllCache() {
        holders = 0
    }
}
