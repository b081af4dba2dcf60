/*
 * Checks onGetCurrency through ZalvoVoBridge, the game bridge registered as cocos_bridge. The
 * signed-in account is credited with two balances through WalletCalls. The page asks for type 1
 * with the callback c1. The reply script must be addressed to c1 and carry count 40 with type 1,
 * so the wrong type's balance would show as a different count.
 */
package com.lanlatix.weparty.zalvovo.method

import android.app.Activity
import testsupport.idleMainUntil
import android.webkit.ValueCallback
import android.webkit.WebView
import com.lanlatix.weparty.App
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
import stubs.server.WalletCalls

/**
 * The game page's onGetCurrency call through the game bridge, in the program: the wallet module's service asks the
 * server (stand-in) for the signed-in user's balance of the type the page asked about.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class CurrencyMethodTest {

    @After
    fun tearDown() {
        // Paired with StandInSignIn.start, and runs even when an assertion fails.
        StandInSignIn.stop()
    }

    @Test
    fun currencyQueryAnswersTheUsersBalanceOfTheRequestedType() {
        // start returns the account, whose uid keys the credits.
        val account = StandInSignIn.start()
        // Type 1 gets 40 and type 0 gets 7, so reading the wrong type would answer 7 instead of
        // 40.
        WalletCalls.credit(account.uid, 1, 40)
        WalletCalls.credit(account.uid, 0, 7)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val webView = WebView(activity)
        // Unlike the JsBridge tests, the WebView is attached as the activity's content.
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
        // The game bridge takes the controller and a name in the same way JsBridge does.
        val bridge = ZalvoVoBridge(controller, "cocos_bridge")
        bridge.registerMethod(OnGetCurrencyJsMethod())

        // Game messages name callback_method, not callback_id, and they carry no type field.
        bridge.callNativeMethod("""{"method":"onGetCurrency","data":{"type":1},"callback_method":"c1"}""")
        // The balance is fetched from the server, so the test idles until a script is evaluated.
        idleMainUntil { shadowOf(webView).lastEvaluatedJavascript != null }
        val reply: String? = shadowOf(webView).lastEvaluatedJavascript
        // c1 comes back as the reply's method field.
        assertTrue(reply, reply!!.contains("\"method\":\"c1\""))
        // The data sits as an escaped string inside the reply, hence the backslashed quotes. Count
        // 40 alongside type 1 shows the requested type's balance was read.
        assertTrue(reply, reply.contains("\\\"count\\\":40") && reply.contains("\\\"type\\\":1"))
    }
}
