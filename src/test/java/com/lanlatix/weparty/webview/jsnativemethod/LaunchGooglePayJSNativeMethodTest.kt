/*
 * Checks launchGooglePay through a hand-built JsBridge. The method is given the controller, and it
 * reaches the host and its activity through getWebViewCallback. StandInStore holds one product,
 * and the request's data names it along with a price, product id and order id. The test expects
 * the page to get result false and a Failed toast to show. After the test, the store's products
 * are reset and LocalServer is shut down.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import android.app.Activity
import android.webkit.ValueCallback
import android.webkit.WebView
import com.android.billingclient.api.StandInStore
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.webview.WebViewController
import com.lanlatix.weparty.webview.host.WebViewHost
import java.lang.reflect.Proxy
import message.JsRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.LocalServer
import testsupport.idleMainUntil
import webview.jsbridge.JsBridge

/** The page's launchGooglePay call runs the store's payment flow for its product and order; the store leaves it unpaid, so the page gets false. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class LaunchGooglePayJSNativeMethodTest {

    @After
    fun tearDown() {
        // Resets the store so coins_100 does not carry over into other tests.
        StandInStore.reset()
        LocalServer.shutdown()
    }

    @Test
    fun anUnpaidFlowAnswersFalse() {
        // coins_100 must match the name in the request data. It is added with the arguments
        // 990_000 and USD.
        StandInStore.addProduct("coins_100", 990_000, "USD")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val webView = WebView(activity)
        // A dynamic Proxy stands for WebViewHost. getActivity returns the activity and every other
        // method returns null, so any host method with a primitive return type would throw if
        // called.
        val host = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebViewHost::class.java)) { _, method, _ ->
            if (method.name == "getActivity") activity else null
        } as WebViewHost
        val controller = object : WebViewController {
            override fun evaluateJavascript(script: String, result: ValueCallback<String>?) = webView.evaluateJavascript(script, result)
            override fun loadUrl(url: String) = webView.loadUrl(url)
            override fun getWebView(): WebView = webView
            // The host is non-null here, unlike the other bridge tests, because the payment flow
            // needs an activity.
            override fun getWebViewCallback(): WebViewHost = host
            override fun canLoadUrl(url: String) = false
            override fun handleUrl(url: String) {}
            override fun getUrl(): String? = webView.url
            override fun getLoadUrl(): String? = webView.url
            override fun getOriginalUrl(): String? = webView.originalUrl
        }
        val bridge = JsBridge(controller, "we_bridge")
        // The method takes the controller, through which it reaches the host.
        bridge.registerMethod(LaunchGooglePayJSNativeMethod(controller))

        // The data carries the product name, a price of 99, product id 7 and order order-1.
        val request = JsRequest.parse(
            """{"type":1,"method":"launchGooglePay","callback_id":"cb1","data":{"name":"coins_100","price":99,"productId":7,"orderId":"order-1"}}"""
        )
        bridge.dispatchRequest(request, bridge.ResponseCallback(request.callbackId, request.methodName))
        // The payment flow answers through the main looper, so the test idles until a script is
        // evaluated.
        idleMainUntil { shadowOf(webView).lastEvaluatedJavascript != null }

        val reply = shadowOf(webView).lastEvaluatedJavascript!!
        // The unpaid flow still answers the page, with result false rather than no reply.
        assertTrue(reply, reply.contains("cb1") && reply.contains("\"result\":false"))
        // The failure is also shown to the user as a toast reading Failed.
        assertEquals("Failed", ShadowToast.getTextOfLatestToast())
    }
}
