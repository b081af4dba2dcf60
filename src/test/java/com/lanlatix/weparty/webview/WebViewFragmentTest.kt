/*
 * Checks the web page embedded in the invite reward screen. Router builds the intent for
 * /operation/inviteReward, and the activity is started with it. The WebViewFragment is found as a
 * child of InviteRewardFragment, and the test waits for its WebView to load the invite URL. A
 * getToken request through that WebView's bridge must come back as a script holding code 0 and the
 * signed-in account's token.
 */
package com.lanlatix.weparty.webview

import android.net.Uri
import app.web.WebUrls
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.App
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.operation.invite.InviteRewardActivity
import com.lanlatix.weparty.operation.invite.InviteRewardFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.idleMainUntil
import webview.jsbridge.JsBridge

/**
 * The invite reward page shows its web page through /web/fragment (WebViewFragment) with the invite URL; the page's
 * getToken call through the bridge is answered with the signed-in user's token.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class WebViewFragmentTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun theInvitePageLoadsItsUrlAndTheBridgeAnswersGetToken() {
        // Signs in before the screen starts, so the token the bridge answers with exists.
        StandInSignIn.start()
        // Allows the invite page's host on the bridge before the screen is built.
        App.instance.onJsBridge().setAllowedHosts(listOf(Uri.parse(WebUrls.inviteUrl).host!!))
        // Router resolves the path to an intent, and the !! fails the test if the path has no
        // route.
        val intent = Router.build(RuntimeEnvironment.getApplication(), "/operation/inviteReward").toIntent()!!
        val screen = Robolectric.buildActivity(InviteRewardActivity::class.java, intent).setup().get()
        // The web fragment is nested in InviteRewardFragment's childFragmentManager. Each step is
        // null-safe because either fragment may not be attached yet, and one without a view is
        // skipped.
        fun web(): WebViewFragment? = screen.supportFragmentManager.fragments
            .firstOrNull { it is InviteRewardFragment }?.childFragmentManager?.fragments
            ?.firstOrNull { it is WebViewFragment && it.view != null } as WebViewFragment?
        idleMainUntil { web()?.webView?.let { shadowOf(it).lastLoadedUrl } != null }
        val webView = web()!!.webView!!
        // The invite URL is loaded exactly as WebUrls gives it.
        assertEquals(WebUrls.inviteUrl, shadowOf(webView).lastLoadedUrl)

        val bridge = shadowOf(webView).getJavascriptInterface("we_bridge") as JsBridge
        bridge.postMessageToNative("""{"type":1,"method":"getToken","callback_id":"cb1"}""")
        // Waits for a script carrying cb1 specifically, not just any evaluated script.
        idleMainUntil { shadowOf(webView).lastEvaluatedJavascript?.contains("cb1") == true }
        val js = shadowOf(webView).lastEvaluatedJavascript
        // Gson encodes the token the way the reply JSON holds it, so a string appears quoted and a
        // null token as the literal null.
        val token = com.google.gson.Gson().toJson(AccountModule.getToken())
        // The reply is the failure message, so a mismatch prints it whole. The token and code 0
        // must both appear.
        assertTrue(js, js.contains("\"token\":$token") && js.contains("\"code\":0"))
    }
}
