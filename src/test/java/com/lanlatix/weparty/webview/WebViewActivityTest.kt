/*
 * Drives the full-screen web page path end to end. A link is opened from a plain host activity,
 * and the intent that open starts is captured. That intent is replayed into WebViewActivity, whose
 * WebView must load the same URL. A closeWebView message sent through the WebView's registered
 * bridge must then finish the screen. The test needs a signed-in session and a running
 * LocalServer.
 */
package com.lanlatix.weparty.webview

import android.app.Activity
import android.net.Uri
import com.lanlatix.weparty.App
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import image.util.open
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil
import webview.jsbridge.JsBridge

/**
 * A banner's web link opens /web/full_screen (WebViewActivity) through the program's link opener; the page loads
 * the link (the server stand-in's address) and its closeWebView call through the bridge closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class WebViewActivityTest {

    @After
    fun tearDown() {
        // Paired with StandInSignIn.start in the test, and runs even when an assertion fails.
        StandInSignIn.stop()
    }

    @Test
    fun aBannerLinkOpensThePageAndItsCloseCallClosesIt() {
        StandInSignIn.start()
        val url = LocalServer.start().httpUrl().trimEnd('/') + "/web/banner"
        // The page's host is allowed on the bridge before anything loads, and it is taken from the
        // same URL that is opened.
        App.instance.onJsBridge().setAllowedHosts(listOf(Uri.parse(url).host!!))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        open(host, url)
        // Robolectric records started activities instead of launching them, so the intent is read
        // from the host and built by hand next.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = screen.findViewById<WeNextWebView>(R.id.web_view)
        // The whole URL must arrive unchanged, query and path included.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        // The cast fails if the object registered under we_bridge is not a JsBridge.
        val bridge = shadowOf(webView).getJavascriptInterface("we_bridge") as JsBridge
        bridge.postMessageToNative("""{"type":1,"method":"closeWebView","callback_id":"cb1"}""")
        // Closing runs through the main looper, so the test idles until the activity reports
        // finishing rather than asserting at once.
        idleMainUntil { screen.isFinishing }
    }
}
