/*
 * Checks the half-screen route for links that carry aspect_ratio. open is called from a
 * FragmentActivity, and the test waits until a WebViewDialogFragment with a view is in its
 * fragment manager and its WebView has loaded. The bridge then receives closeWebView. Both the
 * dialog's removal and a script reply addressed to the request's callback id are checked.
 */
package com.lanlatix.weparty.webview

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.App
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StartsTheProgram
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.idleMainUntil
import webview.jsbridge.JsBridge

/**
 * A link with an aspect_ratio opens half-screen (/web/half_screen: WebViewDialogFragment) with that URL; the page's
 * closeWebView call through the bridge closes the dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class WebViewDialogFragmentTest {

    @Test
    fun aHalfScreenLinkOpensTheDialogAndThePageClosesIt() {
        val url = "https://pages.example/web/h5-activity?aspect_ratio=1.2"
        App.instance.onJsBridge().setAllowedHosts(listOf(Uri.parse(url).host!!))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        image.util.open(host, url)
        // A fragment without a view is skipped, so the wait also fails to match once the dialog is
        // torn down.
        fun dialog() = host.supportFragmentManager.fragments.firstOrNull { it is WebViewDialogFragment && it.view != null }
        idleMainUntil { dialog() != null }
        val webView = dialog()!!.requireView().findViewById<WeNextWebView>(R.id.web_view)
        // The load can happen after the view exists, hence a second wait.
        idleMainUntil { shadowOf(webView).lastLoadedUrl != null }
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        val bridge = shadowOf(webView).getJavascriptInterface("we_bridge") as JsBridge
        bridge.postMessageToNative("""{"type":1,"method":"closeWebView","callback_id":"cb2"}""")
        // Removal from the fragment manager, or the loss of its view, is what counts as closed.
        idleMainUntil { dialog() == null }
        // The last script run on the WebView carries cb2, so the page is answered as well as
        // closed; a null script makes this compare null to true and fail.
        assertEquals(true, shadowOf(webView).lastEvaluatedJavascript?.contains("cb2"))
    }
}
