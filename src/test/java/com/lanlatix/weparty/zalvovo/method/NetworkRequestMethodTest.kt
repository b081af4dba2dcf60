/*
 * Runs one onNetworkRequest handler on a ZalvoVoBridge against the program's server and checks the
 * script that the WebView receives back. A type 0 request for a room-task path is answered with
 * the text the server holds for the requested language. A type 7 request is answered with a reply
 * that holds 10008. Each call names its own callback method, and the test waits until the last
 * evaluated script mentions that name, so the second wait cannot be met by the first reply.
 */
package com.lanlatix.weparty.zalvovo.method

import android.app.Activity
import android.webkit.ValueCallback
import android.webkit.WebView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.webview.WebViewController
import com.lanlatix.weparty.webview.host.WebViewHost
import com.lanlatix.weparty.zalvovo.web.ZalvoVoBridge
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.RoomTaskCalls
import testsupport.idleMainUntil

/**
 * The game page's onNetworkRequest call through the game bridge, in the program: an HTTP request goes to the server
 * (stand-in) under the program's base url and its answer comes back to the page; a request of no known type is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class NetworkRequestMethodTest {

    @After
    fun tearDown() {
        // RoomTaskCalls.aladdinRules is reached without an instance, so it outlives the test;
        // clearing it keeps the "en" entry out of later tests.
        RoomTaskCalls.aladdinRules.clear()
        StandInSignIn.stop()
    }

    @Test
    fun httpRequestAnswersTheServersReply() {
        StandInSignIn.start()
        // The server's answer for language "en". The first call sends {"language":"en"}, so this
        // text must come back in c1's reply.
        RoomTaskCalls.aladdinRules["en"] = "take three lamps"

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val webView = WebView(activity)
        activity.setContentView(webView)
        // The controller forwards script evaluation and loading to the real WebView, so
        // Robolectric's shadow records each evaluated script. The members the test does not use
        // return false or null.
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
        val bridge = ZalvoVoBridge(controller, "cocos_bridge")
        // Only onNetworkRequest is registered on this bridge, and the lambda given to the handler
        // always yields "session-1".
        bridge.registerMethod(NetworkRequestMethod { "session-1" })

        bridge.callNativeMethod("""{"method":"onNetworkRequest","data":{"type":0,"path":"api/room_task/aladdin_rule","data":{"language":"en"}},"callback_method":"c1"}""")
        // The reply arrives later, so the main looper is idled until the last evaluated script
        // names c1. Reading lastEvaluatedJavascript before that could give null or an older
        // script.
        idleMainUntil { shadowOf(webView).lastEvaluatedJavascript?.contains("c1") == true }
        val reply: String = shadowOf(webView).lastEvaluatedJavascript!!
        assertTrue(reply, reply.contains("take three lamps"))

        // Type 7 comes with no path; the reply under c2 must hold 10008.
        bridge.callNativeMethod("""{"method":"onNetworkRequest","data":{"type":7,"data":{"a":1}},"callback_method":"c2"}""")
        idleMainUntil { shadowOf(webView).lastEvaluatedJavascript?.contains("c2") == true }
        val refused: String = shadowOf(webView).lastEvaluatedJavascript!!
        assertTrue(refused, refused.contains("10008"))
    }
}
