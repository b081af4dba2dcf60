/*
 * Drives a Cocos game running inside a web view. It registers native bridge methods that the
 * game's JavaScript can call, and it forwards matching push messages and connectivity changes into
 * the game. It also sends start, reset and operation calls to the game. Every call into the game
 * goes through callGame, which drops it until GetGameViewMethod reports the game initialized
 * through handleGameInit. The expected order is setWebView, then initGame, then startGame. A start
 * that arrives before initialization is parked in pendingData and replayed once the game is ready.
 */
package com.lanlatix.weparty.zalvovo.manager

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.game.GameCallback
import com.lanlatix.frame.network.RequestValidator
import com.lanlatix.frame.util.ResultListener
import com.lanlatix.frame.util.addNetworkListener
import com.lanlatix.frame.util.removeNetworkListener
import com.lanlatix.weparty.App
import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.zalvovo.data.GamePlayerInfo
import com.lanlatix.weparty.zalvovo.data.NativeToGameOp
import com.lanlatix.weparty.zalvovo.method.DismissDialogJsMethod
import com.lanlatix.weparty.zalvovo.method.GetGameViewMethod
import com.lanlatix.weparty.zalvovo.method.InitNodeViewMethod
import com.lanlatix.weparty.zalvovo.method.LogMethod
import com.lanlatix.weparty.zalvovo.method.NetworkRequestMethod
import com.lanlatix.weparty.zalvovo.method.NodeVisibleChangedMethod
import com.lanlatix.weparty.zalvovo.method.OnDeeplinkJsMethod
import com.lanlatix.weparty.zalvovo.method.OnGameEndJsMethod
import com.lanlatix.weparty.zalvovo.method.OnGameOpJsMethod
import com.lanlatix.weparty.zalvovo.method.OnGameRecoverFailJsMethod
import com.lanlatix.weparty.zalvovo.method.OnGameStartJsMethod
import com.lanlatix.weparty.zalvovo.method.OnGetAppEnvJsMethod
import com.lanlatix.weparty.zalvovo.method.OnGetCurrencyJsMethod
import com.lanlatix.weparty.zalvovo.method.StatMethod
import com.lanlatix.weparty.zalvovo.web.ZalvoVoWebView
import app.cocos.gameflow.BaseEntity
import app.cocos.gameflow.CocosViewData
import app.cocos.gameflow.InitGameData
import app.cocos.gameflow.NetworkStatusData
import app.cocos.gameflow.EmptyGameMessage
import app.cocos.gameflow.StartGameData
import app.cocos.gameflow.PlayerData
import app.cocos.gameflow.NativeToGameOpData
import log.Logger
import app.ludo.dialog.ShowDialogAction as LudoShowDialogAction
import ralsatra.dialog.ShowDialogHandler
import game.uno.dialog.ShowDialogAction as UnoShowDialogAction
import game.callback.GameListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CocosWebGameManager(
    val gameListener: GameListener
) : ResultListener {

    /**
     * Held weakly so the manager does not keep the web view alive; once it is collected, callGame
     * and initGame quietly do nothing.
     */
    private var webViewRef: WeakReference<ZalvoVoWebView>? = null
    /**
     * Holds only the latest deferred start, so a second startGame before initialization replaces
     * the first.
     */
    private var pendingData: StartGameData? = null

    /**
     * Set true only in handleGameInit and false only in destroyGame; it gates every call into the
     * game.
     */
    @Volatile
    private var initialized: Boolean = false
    private var sessionId: String? = null
    private var roomId: String? = null
    private var avatarSizePx: Int = 0

    /**
     * Taken from initGame's data and matched against the second underscore-separated segment of
     * push uris.
     */
    private var gameCode: String? = null

    // Forwards push messages addressed to the running game ("game_<code>_<action>") to it,
    // except its start message.
    private val messageHandler = object : RequestValidator {
        // Traced with gameCode "uno": "game_uno_move" is forwarded and returns true,
        // "game_uno_start" returns false unforwarded, "game_ludo_move" returns false, and "chat"
        // returns false for having fewer than three parts.
        override fun validate(uri: String, data: String, msg: String): Boolean {
            // This broadcast is forwarded whatever the current game code, even while gameCode is
            // null.
            if (uri == "game_ludo_emotion_broadcast") {
                notifyNetwork(msg)
                return true
            }
            // With no game code set, every other uri is accepted without being forwarded.
            if (gameCode.isNullOrEmpty()) {
                return true
            }
            val parts = uri.split("_")
            if (parts.size < 3) {
                return false
            }
            val isGameUri = "game" == parts[0] && gameCode == parts[1]
            if (isGameUri && parts[2] == "start") {
                return false
            } else if (isGameUri) {
                notifyNetwork(msg)
            }
            return isGameUri
        }
    }

    /**
     * Replaced as a whole by startGame; the dialog handlers read it through toMap, so each read
     * gets a copy.
     */
    private var playerInfoMap: MutableMap<Long, GamePlayerInfo> = HashMap()

    /**
     * Calls before initialization are logged and dropped, not queued; only startGame has its own
     * deferral path.
     */
    private fun callGame(method: String, data: Any, callback: GameCallback<Any>? = null) {
        if (!initialized) {
            Logger.w(TAG_CALL, "callGame, game not init, methodName:$method data:$data")
            return
        } else {
            webViewRef?.get()?.jsBridge?.run {
                callGame(method, data, callback)
            }
        }
    }

    /**
     * Delegates both outcomes unchanged, so the typed avatar callback can travel as
     * GameCallback<Any> through callGame.
     */
    private class PlayerAvatarCallback(
        private val callback: GameCallback<CocosViewData>,
    ) : GameCallback<CocosViewData> {
        override fun onSuccess(data: CocosViewData) {
            callback.onSuccess(data)
        }

        override fun onError(code: Int) {
            callback.onError(code)
        }
    }

    fun getAvatarSizePx(): Int {
        return avatarSizePx
    }

    fun isGameInit(): Boolean {
        return initialized
    }

    /**
     * Resets the game before each start so state from a previous round is cleared first.
     */
    fun doStartGame(data: StartGameData) {
        Logger.i(TAG_FLOW, "doStartGame, data:$data")
        resetGame(EmptyGameMessage())
        callGame("startGame", data)
    }

    @Suppress("UNCHECKED_CAST")
    fun getPlayerAvatarView(uid: Long, callback: GameCallback<CocosViewData>) {
        callGame("getPlayerAvatarView", PlayerData(uid),
            PlayerAvatarCallback(callback) as GameCallback<Any>)
    }

    /**
     * Must follow setWebView. With no live web view, gameCode and avatarSizePx are still stored,
     * but no bridge method, validator or network listener is added.
     */
    fun initGame(data: InitGameData) {
        Logger.i(TAG_FLOW, "initGame, data:$data")
        gameCode = data.game.code
        avatarSizePx = data.avatarSizePx

        webViewRef?.get()?.let {
            it.registerBridgeMethod(GetGameViewMethod(gameListener,
                onGameInit = {
                    handleGameInit()
                }))
            it.registerBridgeMethod(OnGameStartJsMethod(gameListener))
            it.registerBridgeMethod(InitNodeViewMethod(gameListener))
            it.registerBridgeMethod(OnGameEndJsMethod(gameListener))
            it.registerBridgeMethod(NetworkRequestMethod(
                getGameMeta = { sessionId }
            ))
            it.registerBridgeMethod(OnGameOpJsMethod(gameListener))
            it.registerBridgeMethod(OnGetCurrencyJsMethod())
            // Only LUDO, RALSATRA and UNO get a dialog handler, and each reads the player map
            // lazily at call time.
            when (data.game) {
                Game.LUDO -> it.registerBridgeMethod(LudoShowDialogAction(
                    dispatcher = gameListener,
                    getGamePlayerInfo = { playerInfoMap.toMap() }
                ))
                Game.RALSATRA -> it.registerBridgeMethod(ShowDialogHandler(
                    host = gameListener,
                    getGamePlayerInfo = { playerInfoMap.toMap() }
                ))
                Game.UNO -> it.registerBridgeMethod(UnoShowDialogAction(
                    callback = gameListener,
                    getGamePlayerInfo = { playerInfoMap.toMap() }
                ))
                else -> {}
            }
            it.registerBridgeMethod(DismissDialogJsMethod(gameListener))
            it.registerBridgeMethod(OnDeeplinkJsMethod())
            it.registerBridgeMethod(LogMethod())
            it.registerBridgeMethod(StatMethod())
            it.registerBridgeMethod(OnGameRecoverFailJsMethod(gameListener))
            it.registerBridgeMethod(OnGetAppEnvJsMethod())
            it.registerBridgeMethod(NodeVisibleChangedMethod(gameListener))
            val netService = App.instance.networkService
            netService.addValidator(messageHandler)
            addNetworkListener(this)
        }
    }

    fun notifyNetwork(data: String) {
        Logger.i(TAG_NETWORK, "notify, data:$data")
        callGame("networkNotify", data)
    }

    /**
     * The flag is set before the replay so that doStartGame's reset and start pass callGame's
     * check; pendingData is cleared only after that start.
     */
    fun handleGameInit(){
        Logger.i(TAG_FLOW, "onGameInit")
        initialized = true
        gameListener.onGameInit()
        if (pendingData == null) return
        val data = pendingData
        doStartGame(data!!)
        pendingData = null
    }

    fun resetGame(data: EmptyGameMessage) {
        Logger.i(TAG_FLOW, "resetGame, data:$data")
        callGame("resetGame", data)
    }

    fun sendGameOp(op: NativeToGameOp, data: BaseEntity, callback: GameCallback<Any>?) {
        callGame("opGame", NativeToGameOpData(op.op, data), callback)
    }

    fun setWebView(webView: ZalvoVoWebView) {
        this.webViewRef = WeakReference(webView)
    }

    /**
     * The state update runs later on the UI dispatcher, not before this call returns. A null
     * playerMap leaves an empty map.
     */
    fun startGame(data: StartGameData){
        data.run {
            CoroutineScope(Dispatcher.UI).launch {
                Logger.i(TAG_FLOW, "startGame, data:$data")
                roomId = data.gameId
                playerInfoMap = data.playerMap?.toMutableMap() ?: mutableMapOf()
                sessionId = data.gameMetaData
                Logger.i(TAG_FLOW, "enterGame, data:$data")
                if (initialized) {
                    doStartGame(data)
                } else {
                    pendingData = data
                }
            }

        }
    }

    /**
     * Undoes the registrations made in initGame. After this, callGame drops everything until the
     * game is initialized again.
     */
    fun destroyGame() {
        Logger.i(TAG_FLOW, "destroyGame")
        App.instance.networkService.removeValidator(messageHandler)
        removeNetworkListener(this)
        initialized = false
        roomId = null
        gameCode = null
    }

    /**
     * Connectivity changes arrive here once initGame has added this listener, and they are dropped
     * while the game is uninitialized.
     */
    override fun onResult(available: Boolean) {
        this.callGame("networkStatus", NetworkStatusData(available))
    }

    /**
     * Log tags that split output into flow, call and network streams.
     */
    companion object {
        private const val TAG_FLOW = "tag_cocos_web_flow"
        private const val TAG_CALL = "tag_cocos_web_call"
        private const val TAG_NETWORK = "tag_cocos_web_network"
    }
}
