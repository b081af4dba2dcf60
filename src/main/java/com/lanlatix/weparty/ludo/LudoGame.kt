/*
 * Connects the app to an embedded ludo game that runs behind a GameBridge. initGame creates the
 * bridge once and registers the event converters and the network listeners. The status converter
 * is given onGameInited, which sets the initialized flag and replays any start request that
 * arrived early. startGame can be called directly or from a "game_ludo_start" push. It resolves
 * avatar files in parallel, stores the players, and then either starts the game or parks the data
 * until the game is ready. Every call into the game goes through callGame, which drops calls made
 * before initialization, and destroy unregisters the listeners and releases the bridge.
 */
package com.lanlatix.weparty.ludo

import android.util.Log
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.game.GameBridge
import com.lanlatix.frame.game.LoadCallback
import com.lanlatix.frame.network.GlobalNotifyListener
import com.lanlatix.frame.util.ResultListener
import com.lanlatix.frame.util.addNetworkListener
import com.lanlatix.frame.util.removeNetworkListener
import com.lanlatix.weparty.App
import com.lanlatix.weparty.data.GamePlayersInfo
import com.lanlatix.weparty.zalvovo.data.NativeToGameOp
import com.lanlatix.weparty.zalvovo.data.PlayerStatus
import com.lanlatix.weparty.ludo.datasource.LudoDataSource
import com.lanlatix.weparty.profile.ProfileManager
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import java.io.File
import log.Logger
import gamedata.ExitGameData
import app.cocos.gameflow.BaseEntity
import app.cocos.gameflow.InitGameData
import gamedata.KickOutRoomData
import gamedata.PlayerStatusResponse
import gamedata.ResetGameData
import gamedata.StartGameData
import app.cocos.gameflow.NativeToGameOpData
import app.cocos.gameflow.NetworkStatusData
import ludolistener.LudoListener
import ludomodel.GameStartNotify
import gamelistener.OnGameEndListener
import gamelistener.OnGameErrorListener
import gamelistener.OnGameEventListener
import gamelistener.OnGameInfoListener
import gamelistener.OnGameMessageListener
import gamelistener.OnGameStatusListener
import gamelistener.OnModeListener
import avatar.AvatarCache
import avatar.OwnerInfo

class LudoGame(private val callback: LudoListener): LudoGameInterface, ResultListener {

    companion object {
        private const val TAG = "tag_game_ludo_flow"
    }

    /**
     * Built on first use, which is only in exitGame.
     */
    private val ludoHttpService: LudoDataSource by lazy {
        App.instance.getNetworkService().getSocketService(LudoDataSource::class.java)
    }

    private var gameApp: GameBridge? = null

    @Volatile
    private var initialized: Boolean = false

    /**
     * Holds only the latest start request that came before initialization; a second early start
     * overwrites the first.
     */
    private var pendingStartData: StartGameData? = null

    private var mode: String? = null

    /**
     * Stays 0 until initGame copies the size from InitGameData, so a start before init resizes
     * avatars with 0.
     */
    private var avatarSize: Int = 0

    /**
     * Used to drop a repeated start for the same game; resetGame clears it so the same id can
     * start again.
     */
    private var gameId: String? = null

    private var userId: Long? = null

    /**
     * Replaced with a new map on each accepted start rather than updated in place.
     */
    private var playersInfo: MutableMap<Long, GamePlayersInfo> = HashMap()

    override fun getUserId(): Long? {
        return userId
    }

    /**
     * The cast is unchecked, so under type erasure the callback works only if the result handed to
     * onSuccess is a PlayerStatusResponse; any other type fails inside onSuccess.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getPlayerGameStatus(userId: Long, callback: LoadCallback<PlayerStatus>) {
        callGame("getPlayerGameStatus", KickOutRoomData(userId),
            PlayerStatusCallback(callback) as LoadCallback<Any>
        )
    }

    internal fun exitGame(data: ExitGameData) {
        CoroutineScope(Dispatcher.UI).launch {
            Logger.i(TAG, "exitGame, data:$data")
            // The mode falls back to an empty string when no start has set it.
            ludoHttpService.exitGame(mode ?: "", data.roomId)
        }
    }

    override fun destroy() {
        // Listeners are removed and the flag is cleared before the bridge is destroyed, so any
        // later callGame is dropped instead of reaching a released bridge.
        Logger.i(TAG, "destroyGame")
        App.instance.getNetworkService().removeGlobalNotifyListener(networkListener)
        removeNetworkListener(this)
        initialized = false
        gameApp?.destroy()
        gameApp = null
    }

    override fun sendOp(op: NativeToGameOp, data: BaseEntity, callback: LoadCallback<Any>?) {
        callGame("opGame", NativeToGameOpData(op.op, data), callback)
    }

    override fun getPlayersInfo(): MutableMap<Long, GamePlayersInfo> {
        return playersInfo
    }

    override fun startGame(data: StartGameData) {
        CoroutineScope(Dispatcher.UI).launch {
            Logger.i(TAG, "startGame, data:$data")
            // For example, if a start push for game X arrives twice, the second one stops here.
            if(gameId == data.gameId) {
                Logger.i(TAG, "startGame, same game, gameId:$gameId, newGameId:${data.gameId}")
                return@launch
            }
            gameId = data.gameId
            mode = data.mode
            val playersMap = HashMap<Long, GamePlayersInfo>()
            val asyncList = ArrayList<Deferred<Pair<Long, File?>>>()
            for (info in data.players) {
                // When resizeAvatarUrl returns null, the player keeps the original URL.
                val avatarUrl = OwnerInfo.resizeAvatarUrl(info.playerAvatarUrl, avatarSize, avatarSize) ?: info.playerAvatarUrl
                info.playerAvatarUrl = avatarUrl
                playersMap[info.playerId] = info
                // Avatar files are fetched in parallel and matched back to players by id
                asyncList.add(CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).async {
                    Pair(info.playerId, AvatarCache.getAvatarFile(avatarUrl))
                })
            }
            playersInfo = playersMap
            // Suspends the UI coroutine until every avatar lookup finishes; the player objects are
            // already in the published map, so their paths are filled in place.
            for (pair in asyncList.awaitAll()) {
                val info = playersMap[pair.first] ?: continue
                // A missing avatar file leaves an empty path instead of null.
                info.playerAvatarPath = pair.second?.absolutePath ?: ""
            }
            this@LudoGame.userId = data.uid
            // Starts at once if the game is ready; otherwise onGameInited replays the data later.
            if (initialized) {
                doStartGame(data)
            } else {
                pendingStartData = data
            }
        }
    }

    override fun initGame(data: InitGameData) {
        Logger.i(TAG, "initGame, data:$data, gameApp:$gameApp")
        avatarSize = data.avatarSizePx
        // Only the first call creates the bridge; later calls only update avatarSize.
        if (gameApp == null) {
            gameApp = GameBridge.createGame("ludo") { initialized }
            gameApp?.registerConverter(OnGameStatusListener(callback, ::onGameInited))
            gameApp?.registerConverter(OnGameInfoListener(callback))
            gameApp?.registerConverter(OnGameMessageListener(callback))
            // The mode is passed as a lambda, so the converter reads the value current when it
            // runs, not the value at registration.
            gameApp?.registerConverter(OnModeListener(callback) { mode })
            gameApp?.registerConverter(OnGameEndListener(callback))
            gameApp?.registerConverter(OnGameErrorListener(callback))
            gameApp?.registerConverter(OnGameEventListener(callback))
            App.instance.getNetworkService().addGlobalNotifyListener(networkListener)
            addNetworkListener(this)
        }
    }

    override fun resetGame(data: ResetGameData) {
        val gameId = this.gameId
        Logger.i(TAG, "resetGame, data:$data, gameId:$gameId")
        // The id is cleared even when the call below is dropped because the game is not
        // initialized.
        this.gameId = null
        callGame("resetGame", data)
    }

    /**
     * Before initialization the call is only logged, and the callback is never invoked, so callers
     * waiting on it get no success or error.
     */
    fun callGame(methodName: String, data: Any?, callback: LoadCallback<Any>? = null) {
        if (!initialized) {
            Logger.e("tag_game_call_game", "callGame, game not init, methodName:$methodName data:$data")
            return
        }
        gameApp?.callGame(methodName, data, callback)
    }

    fun doStartGame(data: StartGameData) {
        Logger.i(TAG, "doStartGame, data:$data")
        callGame("startGame", data)
    }

    fun notifyNetwork(data: String) {
        Logger.i("tag_game_ludo_network", "notify, data:$data")
        callGame("networkNotify", data)
    }

    internal fun onGameStartNotify(notify: GameStartNotify?) {
        if (notify == null) {
            Logger.e(TAG, "onGameStartNotify, notify is null")
            return
        }
        Logger.i(TAG, "onGameStartNotify, notify:$notify")
        // Our own uid comes from the profile, and the notify's uid fills the next field.
        val data = StartGameData(
            notify.roomId,
            notify.gameId,
            ProfileManager.Defaults.getMyUid(),
            notify.uid,
            notify.mode,
            notify.players
        )
        startGame(data)
    }

    internal fun onGameInited() {
        Logger.i(TAG, "onGameInited")
        initialized = true
        // The parked data is replayed once and then cleared, so a second init signal does not
        // start the game again.
        pendingStartData?.let {
            doStartGame(it)
            pendingStartData = null
        }
    }

    override fun onResult(isConnected: Boolean) {
        // Connectivity changes reported before the game is ready are dropped by callGame.
        callGame("networkStatus", NetworkStatusData(isConnected))
    }

    class PlayerStatusCallback(private val callback: LoadCallback<PlayerStatus>): LoadCallback<PlayerStatusResponse> {
        override fun onSuccess(data: PlayerStatusResponse) {
            // The raw status value is mapped through PlayerStatus.fromValue; errors pass through
            // unchanged.
            callback.onSuccess(PlayerStatus.fromValue(data.status))
        }

        override fun onError(errCode: Int) {
            callback.onError(errCode)
        }
    }

    // Handles pushes whose uri has the form "game_ludo_<type>"
    private val networkListener = object : GlobalNotifyListener {
        // Only the first three parts of the uri split on "_" are checked: "game_ludo_start" and
        // "game_ludo_start_x" both start a game, "game_ludo_move" is forwarded, and "game_ludo"
        // returns false.
        override fun validate(uri: String, data: String, msg: String): Boolean {
            val pos = uri.split("_")
            if (pos.size < 3) {
                return false
            }
            if(pos[0] == "game" && pos[1] == "ludo" && pos[2] == "start") {
                // A parse failure yields null, which onGameStartNotify logs and ignores, but the
                // push is still reported as handled.
                val notify = try {
                    getGson().fromJson<GameStartNotify>(data, object : TypeToken<GameStartNotify>() {}.type)
                } catch (e: Exception) {
                    Log.e("tag_gson", "froJsonErrorNull, e:$e")
                    null
                }
                onGameStartNotify(notify)
                return true
            }
            if(pos[0] == "game" && pos[1] == "ludo") {
                // Forwards msg, not data, to the game.
                notifyNetwork(msg)
                return true
            }
            return false
        }
    }
}
