/*
 * Sends JSON strings into a JsBridge as a page would, over a WebViewController stub that records
 * every script the bridge evaluates instead of running it, then reads the reported events back
 * from FirebaseAnalytics' event list. Order matters: the app context, the stat config and the
 * bridge manager's initiator are set before the bridge is built and handles a message. The
 * recorded scripts show whether the bridge answered the page at all.
 */
package handler

import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.statistics.TestReportConfig
import com.lanlatix.frame.statistics.report.initStatConfig
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.webview.WebViewController
import com.lanlatix.weparty.webview.host.WebViewHost
import com.lanlatix.weparty.webview.jsbridge.manager.JSBridgeManager
import com.lanlatix.weparty.webview.jsbridge.manager.create
import com.lanlatix.weparty.webview.jsbridge.manager.install
import filter.UrlFilter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import webview.jsbridge.JsBridge

/**
 * A page's "stat" request sent through the bridge's JavascriptInterface (postMessageToNative) is reported to
 * Firebase under the page's event id with its params and action; a request without event_id gets a parse error.
 */
@RunWith(RobolectricTestRunner::class)
class StatHandlerTest {

    @Test
    fun pageStatRequestIsReported_requestWithoutEventIdIsRejected() {
        AppUtil.appContext = RuntimeEnvironment.getApplication()
        initStatConfig { TestReportConfig() }
        // Installs the initiator only when none is set yet, so a test that runs after another one
        // in the same process reuses the one already installed.
        if (JSBridgeManager.initiator == null) install { create(AllowAll()) }
        val scripts = mutableListOf<String>()
        val webView = WebView(RuntimeEnvironment.getApplication())
        val bridge = JsBridge(object : WebViewController {
            override fun evaluateJavascript(script: String, result: ValueCallback<String>?) { scripts += script }
            override fun loadUrl(url: String) {}
            override fun getWebView(): WebView = webView
            override fun getWebViewCallback(): WebViewHost? = null
            override fun canLoadUrl(url: String) = true
            override fun handleUrl(url: String) {}
            override fun getUrl(): String? = "https://page.test/stat"
            override fun getLoadUrl(): String? = getUrl()
            override fun getOriginalUrl(): String? = getUrl()
        }, "bridge")

        bridge.postMessageToNative(
            """{"type":1,"method":"stat","callback_id":"cb1",""" +
                """"data":{"event_id":"web_banner","events":{"action":"click","pos":"top"}}}"""
        )
        shadowOf(Looper.getMainLooper()).idle()
        // The latch waits until a task posted through Dispatcher.render has run, so the check
        // waits on that dispatcher, not only on the main looper, before reading events.
        val done = CountDownLatch(1)
        Dispatcher.render { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))

        // last takes the newest event named web_banner, so events of the same name left in the
        // list by earlier tests do not decide the result.
        val (_, bundle) = FirebaseAnalytics.getInstance(AppUtil.appContext).events.last { it.first == "web_banner" }
        assertEquals("click", bundle!!.getString("action"))
        assertEquals("top", bundle.getString("pos"))
        // A successful stat request still sends no script back, even with a callback_id given.
        assertTrue(scripts.isEmpty())

        // Without event_id the data cannot be read, and the bridge answers through the cb2
        // callback: that answer is the one script the recorder now holds.
        bridge.postMessageToNative("""{"type":1,"method":"stat","callback_id":"cb2","data":{"events":{"action":"x"}}}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, scripts.size)
        assertTrue(scripts[0], scripts[0].startsWith("javascript:window[\"cb2\"]("))
    }

    /**
     * Allows every URL and blocks none, so the filter never stops the test page's requests.
     */
    private class AllowAll : UrlFilter {
        override fun isAllowed(url: String) = true
        override fun isBlocked(url: String) = false
        override fun setRules(rules: List<String>) {}
    }
}
