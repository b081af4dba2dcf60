package com.lanlatix.weparty.webview

import android.net.http.SslCertificate
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebView
import com.lanlatix.frame.statistics.TestReportConfig
import com.lanlatix.frame.statistics.report.initStatConfig
import com.lanlatix.weparty.webview.host.WebViewHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * An SSL error on a page whose screen is gone (no host) is cancelled, so the load ends instead of waiting.
 */
@RunWith(RobolectricTestRunner::class)
class CommonWebViewClientTest {

    @Test
    fun anSslErrorWithNoHostCancelsTheLoad() {
        initStatConfig { TestReportConfig() }
        val webView = WebView(RuntimeEnvironment.getApplication())
        val controller = object : WebViewController {
            override fun evaluateJavascript(script: String, result: ValueCallback<String>?) {}
            override fun loadUrl(url: String) {}
            override fun getWebView(): WebView = webView
            override fun getWebViewCallback(): WebViewHost? = null
            override fun canLoadUrl(url: String): Boolean = true
            override fun handleUrl(url: String) {}
            override fun getUrl(): String? = "https://pages.example/event"
            override fun getLoadUrl(): String? = "https://pages.example/event"
            override fun getOriginalUrl(): String? = "https://pages.example/event"
        }
        var cancelled = false
        val handler = object : SslErrorHandler() {
            override fun proceed() {}
            override fun cancel() {
                cancelled = true
            }
        }

        val certificate = SslCertificate("pages.example", "Example CA", "", "")
        CommonWebViewClient(controller).onReceivedSslError(webView, handler, SslError(SslError.SSL_UNTRUSTED, certificate, "https://pages.example/event"))

        assertTrue(cancelled)
    }
}
