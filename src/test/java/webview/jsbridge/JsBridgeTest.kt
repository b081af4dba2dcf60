/*
 * Builds a JsBridge over a stub WebViewController that records evaluated scripts, registers a
 * handler whose data type is Void?, posts a page message for it and checks both the call count and
 * the answer script. The bridge manager's initiator is installed first, only if none exists, with
 * a filter that allows every URL. The main looper is idled so the bridge's dispatch runs before
 * the asserts.
 */
package webview.jsbridge

import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import callback.JsCallback
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.webview.WebViewController
import com.lanlatix.weparty.webview.host.WebViewHost
import com.lanlatix.weparty.webview.jsbridge.manager.JSBridgeManager
import com.lanlatix.weparty.webview.jsbridge.manager.create
import com.lanlatix.weparty.webview.jsbridge.manager.install
import filter.UrlFilter
import handler.BridgeHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A page's request for a registered method that takes no data (data type Void) reaches the method, which answers the
 * page through the request's callback.
 */
@RunWith(RobolectricTestRunner::class)
class JsBridgeTest {

    @Test
    fun methodTakingNoDataIsInvokedAndAnswers() {
        AppUtil.appContext = RuntimeEnvironment.getApplication()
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
            override fun getUrl(): String? = "https://page.test/ping"
            override fun getLoadUrl(): String? = getUrl()
            override fun getOriginalUrl(): String? = getUrl()
        }, "bridge")
        var calls = 0
        // With Void? as data type there is nothing to read the request's data into; the only value
        // handle can receive is null.
        bridge.registerMethod(object : BridgeHandler<Void?, Any> {
            override val type = "ping"
            override fun handle(data: Void?, callback: JsCallback<Any>?) {
                // Counted so the test can tell the handler ran exactly once for one message.
                calls++
                callback?.resolve("pong")
            }
        })

        // The message has no data field at all; callback_id cb1 names the window function the
        // answer is sent to.
        bridge.postMessageToNative("""{"type":1,"method":"ping","callback_id":"cb1"}""")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, calls)
        assertEquals(1, scripts.size)
        // resolve("pong") comes back as a single script calling window["cb1"] with the answer
        // inside it; the script is the message on failure.
        assertTrue(scripts[0], scripts[0].startsWith("javascript:window[\"cb1\"](") && scripts[0].contains("pong"))
    }

    /**
     * Allows every URL and blocks none, so the filter never stops the test page.
     */
    private class AllowAll : UrlFilter {
        override fun isAllowed(url: String) = true
        override fun isBlocked(url: String) = false
        override fun setRules(rules: List<String>) {}
    }
}
