/*
 * Checks roomSupportAddUserDialog through a JsBridge built by hand over a WebView in a
 * FragmentActivity. The method is constructed with the controller, and the controller's host
 * callback is null. After a request with two user ids is dispatched, the main looper is idled
 * once. Exactly one RoomSupportAddUserDialog must then be in the activity's fragment manager, and
 * the page must be answered with result true.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.search.RoomSupportAddUserDialog
import com.lanlatix.weparty.webview.WebViewController
import com.lanlatix.weparty.webview.host.WebViewHost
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
import webview.jsbridge.JsBridge

/** The page's roomSupportAddUserDialog call through the web bridge opens the add-supporter dialog over the current screen and answers success. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomSupportAddUserDialogJSNativeMethodTest {

    @After
    fun tearDown() {
        // Paired with StandInSignIn.start, and runs even when an assertion fails.
        StandInSignIn.stop()
    }

    @Test
    fun opensTheAddSupporterDialog() {
        // The request is made as a signed-in user.
        StandInSignIn.start()
        // A FragmentActivity is used because the dialog is looked for in its
        // supportFragmentManager.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The WebView is built on the activity over which the dialog is expected.
        val webView = WebView(activity)
        val controller = object : WebViewController {
            override fun evaluateJavascript(script: String, result: ValueCallback<String>?) = webView.evaluateJavascript(script, result)
            override fun loadUrl(url: String) = webView.loadUrl(url)
            override fun getWebView(): WebView = webView
            // No host callback is given, so the dialog opens without one.
            override fun getWebViewCallback(): WebViewHost? = null
            override fun canLoadUrl(url: String) = false
            override fun handleUrl(url: String) {}
            override fun getUrl(): String? = webView.url
            override fun getLoadUrl(): String? = webView.url
            override fun getOriginalUrl(): String? = webView.originalUrl
        }
        val bridge = JsBridge(controller, "we_bridge")
        bridge.registerMethod(RoomSupportAddUserDialogJSNativeMethod(controller))

        // Two user ids are passed in the request data.
        val request = JsRequest.parse("""{"type":1,"method":"roomSupportAddUserDialog","callback_id":"cb1","data":{"userIds":[7,8]}}""")
        bridge.dispatchRequest(request, bridge.ResponseCallback(request.callbackId, request.methodName))
        // A single idle runs the pending fragment transaction and any posted reply. There is no
        // wait loop, so both must already be queued.
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one dialog, so a second show would give 2.
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<RoomSupportAddUserDialog>().size)
        // The !! fails the test if no reply was evaluated at all.
        val reply: String = shadowOf(webView).lastEvaluatedJavascript!!
        // The reply is the failure message, and it must hold cb1 and result true.
        assertTrue(reply, reply.contains("cb1") && reply.contains("\"result\":true"))
    }
}
