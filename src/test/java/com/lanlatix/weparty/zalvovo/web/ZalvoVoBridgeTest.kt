/*
 * Drives a ZalvoVoBridge wired to a Robolectric WebView, with the game-page handlers all sharing
 * one GameListener that records what reaches it in events. Each test passes page JSON to
 * callNativeMethod through send, which idles the main looper and returns the newly evaluated
 * script, so a reply and the listener's effects can be checked together. onGetGameView is answered
 * only after the test completes the GameCallback captured by onGameStateUpdate. callGame's
 * outgoing script carries a numeric callback_id, and a later page call that uses that id as its
 * method routes the code and data to the typed callback.
 */
package com.lanlatix.weparty.zalvovo.web

import android.app.Activity
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import app.cocos.gameflow.CocosWindowSafeArea
import app.cocos.gameflow.CocosWindowViewData
import app.cocos.gameflow.GamePlayersData
import app.cocos.gameflow.InitNodeViewData
import app.cocos.gameflow.OnNodeVisibleChangedData
import com.lanlatix.frame.game.GameCallback
import com.lanlatix.frame.game.GameErrorCode
import com.lanlatix.weparty.webview.WebViewController
import com.lanlatix.weparty.webview.host.WebViewHost
import com.lanlatix.weparty.zalvovo.data.ClickAvatarOpData
import com.lanlatix.weparty.zalvovo.data.CocosPosition
import com.lanlatix.weparty.zalvovo.data.CocosViewSize
import com.lanlatix.weparty.zalvovo.data.GameRecoverFailData
import com.lanlatix.weparty.zalvovo.data.GameToNativeOpData
import com.lanlatix.weparty.zalvovo.data.NodeViewType
import com.lanlatix.weparty.zalvovo.method.DismissDialogJsMethod
import com.lanlatix.weparty.zalvovo.method.GetGameViewMethod
import com.lanlatix.weparty.zalvovo.method.InitNodeViewMethod
import com.lanlatix.weparty.zalvovo.method.LogMethod
import com.lanlatix.weparty.zalvovo.method.NodeVisibleChangedMethod
import com.lanlatix.weparty.zalvovo.method.OnGameEndJsMethod
import com.lanlatix.weparty.zalvovo.method.OnGameOpJsMethod
import com.lanlatix.weparty.zalvovo.method.OnGameRecoverFailJsMethod
import com.lanlatix.weparty.zalvovo.method.OnGameStartJsMethod
import com.lanlatix.weparty.zalvovo.method.OnGetAppEnvJsMethod
import com.lanlatix.weparty.zalvovo.method.StatMethod
import game.callback.GameListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The game page's bridge calls: the JSON the page sends goes in through callNativeMethod, as the
 * page's script does, and the handler's effect and the reply script the game receives are checked.
 */
@RunWith(RobolectricTestRunner::class)
class ZalvoVoBridgeTest {
    /**
     * Everything the listener received, in order. Start, end and init are recorded as strings,
     * data objects as themselves, and onGameTick's value as a Long, so each test compares one
     * list.
     */
    private val events = mutableListOf<Any>()
    /**
     * Set by onGameStateUpdate. The getGameView test completes it by hand, which is what makes the
     * bridge answer the page.
     */
    private var viewCallback: GameCallback<CocosWindowViewData>? = null

    /**
     * Each callback appends to events, except onGameMessage, which records nothing.
     */
    private val listener = object : GameListener {
        override fun onGameStart() { events += "start" }
        override fun onGameStateUpdate(data: GameCallback<CocosWindowViewData>) { viewCallback = data }
        override fun onGameMessage(data: GamePlayersData) {}
        override fun onGameEnd() { events += "end" }
        override fun onGameDataUpdate(data: GameRecoverFailData) { events += data }
        override fun onGameOperation(operation: InitNodeViewData) { events += operation }
        override fun onGameEvent(data: OnNodeVisibleChangedData) { events += data }
        override fun onNativeOperation(operation: GameToNativeOpData) { events += operation }
        override fun onGameTick(second: Long) { events += second }
        override fun onGameInit() { events += "init" }
    }

    private lateinit var webView: WebView
    private lateinit var bridge: ZalvoVoBridge

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        webView = WebView(activity)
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
        bridge = ZalvoVoBridge(controller, "cocos_bridge")
        // All handlers share one listener, so events holds their effects in call order.
        // GetGameViewMethod's lambda adds "onInit", which the getGameView test expects once the
        // host's view data has been supplied.
        listOf(
            GetGameViewMethod(listener) { events += "onInit" }, OnGameStartJsMethod(listener),
            InitNodeViewMethod(listener), OnGameEndJsMethod(listener), OnGameOpJsMethod(listener),
            DismissDialogJsMethod(listener), LogMethod(), StatMethod(), OnGameRecoverFailJsMethod(listener),
            OnGetAppEnvJsMethod(), NodeVisibleChangedMethod(listener)
        ).forEach { bridge.registerMethod(it) }
    }

    /** Sends one call as the page does and returns the script the game received in reply (or null). */
    private fun send(json: String): String? {
        // Kept so that a call which evaluates no new script returns null instead of the previous
        // reply. A reply identical to the previous script would also read as null.
        val before = shadowOf(webView).lastEvaluatedJavascript
        bridge.callNativeMethod(json)
        // Idling the main looper runs whatever the call queued there before the last script is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(webView).lastEvaluatedJavascript.takeIf { it != before }
    }

    @Test
    fun getGameViewAnswersWithTheHostsViewDataThenInitialises() {
        // There is no reply yet, because the handler waits for the host's view data through
        // viewCallback.
        assertNull(send("""{"method":"onGetGameView","callback_method":"cb1"}"""))
        val size = CocosViewSize(360f, 640f)
        // Completes the captured callback as the host would, with width 360 and height 640, and a
        // safe area starting at 0,0 with the same size.
        viewCallback!!.onSuccess(CocosWindowViewData(true, false, "en", size, CocosWindowSafeArea(CocosPosition(0f, 0f), size)))
        shadowOf(Looper.getMainLooper()).idle()
        val reply = shadowOf(webView).lastEvaluatedJavascript
        // The reply is a javascript:callGameMethod( call whose method is the page's callback name
        // cb1. Its data carries sound_open and lang_code built from the view data.
        assertTrue(reply, reply.startsWith("javascript:callGameMethod(") && reply.contains("\"method\":\"cb1\""))
        assertTrue(reply, reply.contains("sound_open") && reply.contains("lang_code"))
        assertEquals(listOf<Any>("onInit"), events)
    }

    @Test
    fun lifecycleCallsReachTheListener() {
        // Start and end reach the listener as strings. dismissDialog's id 7 arrives as 7L, since
        // onGameTick is the only listener method that records a Long.
        send("""{"method":"onGameStart","callback_method":"c"}""")
        send("""{"method":"onGameEnd","callback_method":"c"}""")
        send("""{"method":"dismissDialog","data":{"id":7}}""")
        assertEquals(listOf<Any>("start", "end", 7L), events)
    }

    @Test
    fun gameOpIsParsedIntoTheOpsDataClass() {
        // op 1 with a uid reaches the listener parsed as ClickAvatarOpData(99).
        send("""{"method":"onGameOp","data":{"op":1,"data":{"uid":99}}}""")
        assertEquals(listOf<Any>(ClickAvatarOpData(99L)), events)
    }

    @Test
    fun initNodeViewForwardsTheNodeTypeAndView() {
        // The string "rank_btn" maps to NodeViewType.RANK_BTN, and the integer width 3 and height
        // 4 become CocosViewSize(3f, 4f).
        send("""{"method":"onInitNodeView","data":{"type":"rank_btn","data":{"position":{"x":1,"y":2},"size":{"width":3,"height":4}}}}""")
        val data = events.single() as InitNodeViewData
        assertEquals(NodeViewType.RANK_BTN, data.type)
        assertEquals(CocosViewSize(3f, 4f), data.data!!.size)
    }

    @Test
    fun recoverFailAndNodeVisibilityAreForwardedAndAnswered() {
        // The reply's payload sits as an escaped JSON string inside the script, so code 0 shows up
        // as \"code\":0. The !! fails the test if no reply was evaluated.
        val reply = send("""{"method":"onGameRecoverFail","data":{"reason":2,"msg":"lost"},"callback_method":"r1"}""")!!
        assertEquals("lost", (events.single() as GameRecoverFailData).displayMessage())
        assertTrue(reply, reply.contains("\"method\":\"r1\"") && reply.contains("\\\"code\\\":0"))
        // visible 1 is read as isVisible true, and the !! requires a reply under v1.
        send("""{"method":"onNodeVisibleChanged","data":{"type":"rank_btn","visible":1},"callback_method":"v1"}""")!!
        assertTrue((events.last() as OnNodeVisibleChangedData).isVisible)
    }

    @Test
    fun appEnvStatAndLogAnswer() {
        // onGetAppEnv needs no data, and its reply holds an isDebug field.
        val env = send("""{"method":"onGetAppEnv","callback_method":"e1"}""")!!
        assertTrue(env, env.contains("isDebug"))
        val stat = send("""{"method":"stat","data":{"event_id":"game_click","events":{"action":"open"}},"callback_method":"s1"}""")!!
        assertTrue(stat, stat.contains("\"method\":\"s1\"") && stat.contains("\\\"code\\\":0"))
        // Only the log with xlog true reaches Android's log under its tag, so ShadowLog holds
        // "hello" alone for game_tag.
        send("""{"method":"log","data":{"tag":"game_tag","msg":"hello","xlog":true}}""")
        send("""{"method":"log","data":{"tag":"game_tag","msg":"hidden","xlog":false}}""")
        assertEquals(listOf("hello"), ShadowLog.getLogsForTag("game_tag").map { it.msg })
    }

    @Test
    fun unknownMethodAndBadDataAreRejected() {
        // An unregistered method is still answered under its callback name, with code 2.
        val unknown = send("""{"method":"noSuch","callback_method":"u1"}""")!!
        assertTrue(unknown, unknown.contains("\\\"code\\\":2"))
        // dismissDialog sent without data is answered with code 5.
        val bad = send("""{"method":"dismissDialog","callback_method":"u2"}""")!!
        assertTrue(bad, bad.contains("\\\"code\\\":5"))
    }

    @Test
    fun gameReplyReachesTheTypedCallbackOfCallGame() {
        val got = mutableListOf<Any>()
        val callback = object : GameCallback<CocosViewSize> {
            override fun onSuccess(result: CocosViewSize) { got += result }
            override fun onError(errorCode: Int) { got += errorCode }
        }
        // The cast lets a GameCallback<CocosViewSize> fit callGame's GameCallback<Any>. The first
        // assertion shows the bridge parses the reply's data into CocosViewSize.
        @Suppress("UNCHECKED_CAST")
        bridge.callGame("getSize", Any(), callback as GameCallback<Any>)
        shadowOf(Looper.getMainLooper()).idle()
        val sent = shadowOf(webView).lastEvaluatedJavascript
        // callback_id sits inside an escaped JSON string in the outgoing script, hence the
        // backslashes in the pattern. The captured digits are the id the page must reply to.
        val id = Regex("callback_id\\\\\":\\\\\"(\\d+)").find(sent)!!.groupValues[1]
        // The page answers by using the id as its method name. Code 0 makes the data with width 5
        // and height 6 reach onSuccess as CocosViewSize(5f, 6f).
        send("""{"method":"$id","data":{"code":0,"data":{"width":5,"height":6}}}""")
        assertEquals(listOf<Any>(CocosViewSize(5f, 6f)), got)
        bridge.callGame("getSize", Any(), callback as GameCallback<Any>)
        shadowOf(Looper.getMainLooper()).idle()
        // The second callGame's id is read again from the new script, not reused from the first
        // call.
        val id2 = Regex("callback_id\\\\\":\\\\\"(\\d+)").find(shadowOf(webView).lastEvaluatedJavascript)!!.groupValues[1]
        // A non-zero code with no data reaches onError with that code, 3, so got holds the earlier
        // size followed by 3.
        send("""{"method":"$id2","data":{"code":3}}""")
        assertEquals(listOf<Any>(CocosViewSize(5f, 6f), 3), got)
    }
}
