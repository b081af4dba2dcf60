/*
 * Checks how the half-screen dialog handles the back key. The test opens an aspect_ratio link from
 * a FragmentActivity and waits until a WebViewDialogFragment has a view. It then fills the
 * WebView's history through Robolectric's shadow and sends a key down and a key up to the shown
 * dialog. The shadow counts goBack calls, and exactly one is expected.
 */
package com.lanlatix.weparty.webview

import android.net.Uri
import android.view.KeyEvent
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

/**
 * One press of the back key in the half-screen page (key down, then key up) goes back one page of its history.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class WebViewDialogBackKeyTest {

    @Test
    fun oneBackPressGoesBackOnePage() {
        val url = "https://pages.example/web/h5-activity?aspect_ratio=1.2"
        App.instance.onJsBridge().setAllowedHosts(listOf(Uri.parse(url).host!!))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        image.util.open(host, url)
        // A fragment counts only once its view exists, because the WebView is looked up inside
        // that view.
        fun dialog() = host.supportFragmentManager.fragments.firstOrNull { it is WebViewDialogFragment && it.view != null } as WebViewDialogFragment?
        idleMainUntil { dialog() != null }
        val webView = dialog()!!.requireView().findViewById<WeNextWebView>(R.id.web_view)
        // History entries are pushed only after the first load, so they sit above it and there is
        // always a page to go back to.
        idleMainUntil { shadowOf(webView).lastLoadedUrl != null }
        shadowOf(webView).pushEntryToHistory("https://pages.example/web/h5-activity/rules")
        shadowOf(webView).pushEntryToHistory("https://pages.example/web/h5-activity/rewards")
        shadowOf(webView).pushEntryToHistory("https://pages.example/web/h5-activity/rewards/history")

        val shown = dialog()!!.requireDialog()
        // Both halves of the press are sent. A handler acting on either half passes, but one
        // acting on both is caught below.
        shown.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        shown.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))

        // Exactly 1, because going back on both key down and key up would record 2.
        assertEquals(1, shadowOf(webView).goBackInvocations)
    }
}
