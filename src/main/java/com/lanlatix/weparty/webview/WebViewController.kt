/*
 * Wraps a WebView for callers: it runs scripts, loads and vets URLs, reports the current, loaded
 * and original URLs, and exposes the host callback.
 */
package com.lanlatix.weparty.webview

import android.webkit.ValueCallback
import android.webkit.WebView
import com.lanlatix.weparty.webview.host.WebViewHost

interface WebViewController {
    fun evaluateJavascript(script: String, result: ValueCallback<String>?)
    fun loadUrl(url: String)
    fun getWebView(): WebView
    fun getWebViewCallback(): WebViewHost?
    fun canLoadUrl(url: String): Boolean
    fun handleUrl(url: String)
    fun getUrl(): String?
    fun getLoadUrl(): String?
    fun getOriginalUrl(): String?
}
