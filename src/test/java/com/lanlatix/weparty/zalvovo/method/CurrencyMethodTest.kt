package com.lanlatix.weparty.zalvovo.method

import android.app.Activity
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import com.lanlatix.weparty.App
import com.lanlatix.frame.network.ISocket
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.debug.DebugPrefs
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.account.IAccountService
import com.lanlatix.weparty.webview.WebViewController
import com.lanlatix.weparty.webview.host.WebViewHost
import com.lanlatix.weparty.zalvovo.web.ZalvoVoBridge
import com.opensource.svgaplayer.control.SVGAManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.WalletCalls

/**
 * The game page's onGetCurrency call through the game bridge, in the program: the wallet module's service asks the
 * server (stand-in) for the signed-in user's balance of the type the page asked about.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@Category(StartsTheProgram::class)
class CurrencyMethodTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun forgetEarlierSetup() {
            SVGAManager.sInited = false
        }
    }

    @After
    fun tearDown() {
        AccountModule.instance = AccountModule.emptyService()
        LocalServer.shutdown()
    }

    @Test
    fun currencyQueryAnswersTheUsersBalanceOfTheRequestedType() {
        val server = LocalServer.start()
        DebugPrefs.httpUrl = server.httpUrl()
        DebugPrefs.socketUrl = server.socketUrl()
        val account = LocalServer.state.newAccount()
        val session = LocalServer.state.openSession(account)
        // the account part's service is not built yet: a signed-in user with this session stands in for it
        AccountModule.instance = object : IAccountService by AccountModule.emptyService() {
            override fun isLoggedIn() = true
            override fun getToken() = session.token
            override fun getUid() = account.uid
        }
        val network = (RuntimeEnvironment.getApplication() as App).getNetworkService()
        val connected = CountDownLatch(1)
        network.addConnectStateListener { state, _ -> if (state == ISocket.ConnectState.CONNECTED) connected.countDown() }
        network.connect()
        assertTrue(connected.await(10, TimeUnit.SECONDS))
        WalletCalls.credit(account.uid, 1, 40)
        WalletCalls.credit(account.uid, 0, 7)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val webView = WebView(activity)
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
        val bridge = ZalvoVoBridge(controller, "cocos_bridge")
        bridge.registerMethod(OnGetCurrencyJsMethod())

        bridge.callNativeMethod("""{"method":"onGetCurrency","data":{"type":1},"callback_method":"c1"}""")
        val deadline = System.currentTimeMillis() + 10_000
        var reply: String? = null
        while (reply == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            reply = shadowOf(webView).lastEvaluatedJavascript
        }
        assertTrue(reply, reply!!.contains("\"method\":\"c1\""))
        assertTrue(reply, reply.contains("\\\"count\\\":40") && reply.contains("\\\"type\\\":1"))
    }
}
