/*
 * Checks isHighPotentialVibrationOpen through a JsBridge built by hand rather than taken from a
 * screen. The signed-in account's switch is set on DecorCalls. A bare WebView receives the reply,
 * and an anonymous WebViewController forwards script evaluation and URL queries to it. The request
 * is parsed from JSON and dispatched with a ResponseCallback keyed by its callback id. The reply
 * is read back as the WebView's last evaluated script.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import android.app.Activity
import android.webkit.ValueCallback
import android.webkit.WebView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.webview.WebViewController
import com.lanlatix.weparty.webview.host.WebViewHost
import message.JsRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.DecorCalls
import testsupport.idleMainUntil
import webview.jsbridge.JsBridge

/** The page's isHighPotentialVibrationOpen call answers the signed-in user's vibration prompt switch as the server keeps it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class IsHighPotentialVibrationOpenJSNativeMethodTest {

    @After
    fun tearDown() {
        // Clears the switch set for this account before the sign-in stops, so later tests see no
        // decor configs.
        DecorCalls.configs.clear()
        StandInSignIn.stop()
    }

    @Test
    fun answersTheUsersSwitch() {
        // start returns the signed-in account, whose uid keys the decor config.
        val account = StandInSignIn.start()
        // decor type HIGH_POTENTIAL_VIBRATION_PROMPT (6), switch OPEN (1)
        DecorCalls.configsOf(account.uid)[6] = "1"
        // The WebView only receives scripts and is never attached to the activity's layout.
        val webView = WebView(Robolectric.buildActivity(Activity::class.java).setup().get())
        // Only script evaluation and the URL getters reach the WebView. getWebViewCallback returns
        // null, so this path runs with no host screen.
        val controller = object : WebViewController {
            override fun evaluateJavascript(script: String, result: ValueCallback<String>?) = webView.evaluateJavascript(script, result)
            override fun loadUrl(url: String) = webView.loadUrl(url)
            override fun getWebView(): WebView = webView
            override fun getWebViewCallback(): WebViewHost? = null
            // canLoadUrl answers false and handleUrl does nothing, so the controller itself never
            // loads a page.
            override fun canLoadUrl(url: String) = false
            override fun handleUrl(url: String) {}
            override fun getUrl(): String? = webView.url
            override fun getLoadUrl(): String? = webView.url
            override fun getOriginalUrl(): String? = webView.originalUrl
        }
        val bridge = JsBridge(controller, "we_bridge")
        // Only this method is registered on the bridge.
        bridge.registerMethod(IsHighPotentialVibrationOpenJSNativeMethod())

        val request = JsRequest.parse("""{"type":1,"method":"isHighPotentialVibrationOpen","callback_id":"cb1","data":{}}""")
        // ResponseCallback is an inner class of the bridge, built from the request's callback id
        // and method name so the reply is addressed to cb1.
        bridge.dispatchRequest(request, bridge.ResponseCallback(request.callbackId, request.methodName))
        // The reply may be posted to the main looper, so the test idles until some script has been
        // evaluated.
        idleMainUntil { shadowOf(webView).lastEvaluatedJavascript != null }

        val reply = shadowOf(webView).lastEvaluatedJavascript!!
        // The reply is the failure message, and it must hold both cb1 and open true.
        assertTrue(reply, reply.contains("cb1") && reply.contains("\"open\":true"))
    }
}
