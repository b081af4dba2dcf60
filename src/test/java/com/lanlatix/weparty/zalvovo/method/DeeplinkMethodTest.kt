/*
 * Sends onDeeplink through ZalvoVoBridge, with OnDeeplinkJsMethod as the only registered method,
 * over a WebView set as a FragmentActivity's content. setUp builds the activity, the controller
 * and the bridge fresh for each test. send hands a JSON message to the bridge and idles the main
 * looper, and it returns any new reply script. The test checks the activity that the link starts.
 */
package com.lanlatix.weparty.zalvovo.method

import android.content.Intent
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.common.AppConfig
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.webview.WebViewController
import com.lanlatix.weparty.webview.host.WebViewHost
import com.lanlatix.weparty.zalvovo.web.ZalvoVoBridge
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The game page's onDeeplink call, sent as the page sends it through the game bridge that CocosWebGameManager
 * registers it on.
 */
@RunWith(RobolectricTestRunner::class)
class DeeplinkMethodTest {
    /**
     * Set in setUp before each test, and read by send and the test.
     */
    private lateinit var activity: FragmentActivity
    private lateinit var webView: WebView
    private lateinit var bridge: ZalvoVoBridge

    @Before
    fun setUp() {
        // AppUtil is set up by hand, since this class runs without AppOnStandInServer.
        AppUtil.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        webView = WebView(activity)
        // The WebView is attached so the activity is the screen on top when the link is opened.
        activity.setContentView(webView)
        val controller = object : WebViewController {
            override fun evaluateJavascript(script: String, result: ValueCallback<String>?) = webView.evaluateJavascript(script, result)
            override fun loadUrl(url: String) = webView.loadUrl(url)
            override fun getWebView(): WebView = webView
            override fun getWebViewCallback(): WebViewHost? = null
            override fun canLoadUrl(url: String) = false
            override fun handleUrl(url: String) {}
            override fun getUrl(): String? = webView.url
            override fun getLoadUrl(): String? = webView.url
            override fun getOriginalUrl(): String? = webView.originalUrl
        }
        bridge = ZalvoVoBridge(controller, "cocos_bridge")
        // Only onDeeplink is registered, so no other method can answer.
        bridge.registerMethod(OnDeeplinkJsMethod())
            }

    /**
     * Returns the script evaluated by this call, or null if there was none. It compares against
     * the script from before the call, so a reply identical to the previous one also reads as
     * null.
     */
    private fun send(json: String): String? {
        val before = shadowOf(webView).lastEvaluatedJavascript
        bridge.callNativeMethod(json)
        // One idle runs whatever the method posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(webView).lastEvaluatedJavascript.takeIf { it != before }
    }

    @Test
    fun deeplinkOpensTheLinkInThisAppFromTheTopScreen() {
        // A link of this app: it starts with the app id.
        val link = AppConfig.getAppId() + "://room?id=7"
        // There is no callback_method and send's result is ignored; only the started activity is
        // checked.
        send("""{"method":"onDeeplink","data":{"deeplink":"$link"}}""")
        // Robolectric records the start instead of launching, so the intent is read back from the
        // activity.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(link, started.dataString)
        // An explicit package limits the VIEW intent to this app, so the link cannot resolve to
        // another app.
        assertEquals(activity.packageName, started.`package`)
    }
}
