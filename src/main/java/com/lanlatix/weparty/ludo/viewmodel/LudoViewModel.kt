/*
 * Connects the room screens, the ludo manager and the board game engine. Room actions such as
 * matching, inviting, starting and closing each launch a coroutine that calls `getLudoManager()`.
 * They return a fresh `MutableEventLiveData` at once and post the manager's `Resource` to it when
 * the call finishes. State that the manager or game pushes in through the `LudoApi` and
 * `LudoListener` overrides is posted to private event streams, which callers read through the
 * `get...Live` accessors. For the board, `bindBoard` must come before `loadBoardState`: the loader
 * waits until both stored views are measured, then hands one `BoardConfig` to the callback, and
 * `leave` drops the stored views again.
 */
package com.lanlatix.weparty.ludo.viewmodel

import android.os.Vibrator
import android.view.SurfaceView
import android.view.View
import android.view.ViewTreeObserver

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.game.GameViewModel
import com.lanlatix.frame.game.LoadCallback
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ViewHitUtil
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.App
import com.lanlatix.weparty.data.GamePlayersInfo
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameInfo
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameMode
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameStatus
import com.lanlatix.weparty.zalvovo.data.NativeToGameOp
import com.lanlatix.weparty.zalvovo.data.PlayerStatus
import com.lanlatix.weparty.zalvovo.data.VibrateType
import com.lanlatix.weparty.ludo.LudoApi
import com.lanlatix.weparty.ludo.LudoGame
import com.lanlatix.weparty.ludo.LudoGameInterface
import com.lanlatix.weparty.ludo.datasource.LudoLocalService
import com.lanlatix.weparty.ludo.manager.getLudoManager
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.sdk.data.MicIndex

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.cocos.gameflow.BaseEntity
import app.cocos.gameflow.InitGameData
import gamedata.ResetGameData
import gamedata.StartGameData
import ludogame.GameEvent
import ludogame.PhotoItem
import ludogame.RoomContext
import ludogame.StoreTabBinding

import ludoboard.BoardConfig
import ludoboard.LayoutInfo
import ludoboard.Point
import ludoboard.Size

import ludolistener.LudoListener

import ludomodel.LudoViewModel2

import resource.Resource
import app.common.createLazy

/**
 * Registers itself with the ludo manager in `init` and unregisters in `onCleared`, so manager
 * callbacks such as `onLudoEntranceChanged` reach this instance for its whole lifetime, not only
 * between `enter` and `leave`.
 */
class LudoViewModel : GameViewModel(), LudoViewModel2, LudoApi, LudoListener {

    /**
     * Each of these streams is written only through `postValue` by the override that feeds it, and
     * is handed out as read-only `EventLiveData` by its accessor.
     */
    private val gameEvent = EventLiveDataImpl<GameEvent>()
    private val gameId = EventLiveDataImpl<Long>()
    private val selectedGameMode = EventLiveDataImpl<LudoGameMode>()
    private val gameMode = EventLiveDataImpl<LudoGameMode>()
    private val currentGameInfo = EventLiveDataImpl<LudoGameInfo>()
    private val gameInfo = EventLiveDataImpl<LudoGameInfo?>()
    private val roomContext = EventLiveDataImpl<RoomContext>()
    private val currentMatchId = EventLiveDataImpl<Long>()
    private val gameStatus = EventLiveDataImpl<LudoGameStatus>()

    private val currentUid = EventLiveDataImpl<Long>()
    /**
     * Exposed as plain `LiveData` by `getToggleStateLive` and fed only by `postToggleState`.
     */
    private val toggleState = MutableLiveData<Boolean>()

    /** The board's game has started: the room shows its ludo screen. */
    val ludoRoomEvent = EventLiveDataImpl<Unit>()

    /** The user has left the board's game: the room goes back to its own screen. */
    val rejoinEvent = EventLiveDataImpl<Unit>()

    /**
     * Built on the first `getLudoGame` call with this view model passed to `LudoGame`.
     */
    private val gameLazy = createLazy { LudoGame(this) }
    /**
     * Looked up once; the nullable cast turns a missing service into null, which `onGameEvent`
     * checks together with `hasVibrator` before vibrating.
     */
    private val vibratorLazy = lazy { AppUtil.appContext.getSystemService("vibrator") as Vibrator? }

    /**
     * Set by `bindBoard` and cleared by `leave`; while they are null, `loadBoardState` and
     * `deliverLayout` return without ever calling the callback.
     */
    private var gameContainer: SurfaceView? = null
    private var boardView: View? = null

    /**
     * Reads `getUserId` from the game object, not the value posted to the `gameId` stream.
     */
    fun getGameId(): Long? = getLudoGame().getUserId()

    override fun getGameEventLive(): EventLiveData<GameEvent> = gameEvent

    override fun getGameModeLive(): EventLiveData<LudoGameMode> = gameMode

    override fun getGameStatusLive(): EventLiveData<LudoGameStatus> = gameStatus

    override fun getGameIdLive(): EventLiveData<Long> = gameId

    override fun getCurrentGameInfoLive(): EventLiveData<LudoGameInfo> = currentGameInfo

    override fun getSelectedGameModeLive(): EventLiveData<LudoGameMode> = selectedGameMode

    override fun getGameInfoLive(): EventLiveData<LudoGameInfo?> = gameInfo

    override fun getRoomContextLive(): EventLiveData<RoomContext> = roomContext

    override fun getCurrentUidLive(): EventLiveData<Long> = currentUid

    override fun getCurrentMatchIdLive(): EventLiveData<Long> = currentMatchId

    override fun getToggleStateLive(): LiveData<Boolean> = toggleState

    /**
     * Membership test on the game's players map keyed by uid; `exitGame` relies on it to skip
     * users who are not in the game.
     */
    override fun hasPlayer(uid: Long): Boolean {
        return getLudoGame().getPlayersInfo().containsKey(uid)
    }

    fun getPlayerInfo(uid: Long): GamePlayersInfo? {
        return getLudoGame().getPlayersInfo()[uid]
    }

    /**
     * Each call creates its own LiveData, so results of overlapping calls never mix. Observers
     * receive the manager's `Resource` only after the coroutine completes. The same pattern
     * repeats for the other manager actions below.
     */
    override fun restartGame(): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        scope().launch {
            val result = getLudoManager().restartGame()
            postValue(liveData, result)
        }
        return liveData
    }

    fun initLudoGame(
        gameMode: LudoGameMode, maxPlayerCnt: Int, gameFee: Int
    ): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        scope().launch {
            val result = getLudoManager().initGame(gameMode, maxPlayerCnt, gameFee)
            postValue(liveData, result)
        }
        return liveData
    }

    override fun closeLudoGame(): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        scope().launch {
            val result = getLudoManager().closeLudoGame()
            postValue(liveData, result)
        }
        return liveData
    }

    /**
     * Any error code is mapped to `GAME_EXIT`, so the observer always gets a status, whether the
     * lookup succeeds or fails.
     */
    override fun getPlayerGameStatus(uid: Long): LiveData<PlayerStatus> {
        val liveData = MutableEventLiveData<PlayerStatus>()
        scope().launch {
            getLudoGame().getPlayerGameStatus(uid, object : LoadCallback<PlayerStatus> {
                override fun onSuccess(data: PlayerStatus) {
                    postValue(liveData, data)
                }

                override fun onError(errCode: Int) {
                    postValue(liveData, PlayerStatus.GAME_EXIT)
                }
            })
        }
        return liveData
    }

    override fun isVibrationOn(): Boolean = LudoLocalService.vibration

    /**
     * Flips and stores the flag synchronously, then posts the new value; e.g. stored true becomes
     * false, and false is posted and returned.
     */
    override fun toggleVibration(): LiveData<Boolean> {
        val mutableLiveData = MutableEventLiveData<Boolean>()
        val newState = !LudoLocalService.vibration
        LudoLocalService.vibration = newState
        postValue(mutableLiveData, newState)
        return mutableLiveData
    }

    override fun joinLudoGameMatching(micIndex: Int): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        scope().launch {
            val result = getLudoManager().joinGameMatching(micIndex)
            postValue(liveData, result)
        }
        return liveData
    }

    override fun exitLudoGameMatching(micIndex: Int): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        scope().launch {
            val result = getLudoManager().exitGameMatching(micIndex)
            postValue(liveData, result)
        }
        return liveData
    }

    override fun kickGameMatching(micIndex: Int, micUid: Long): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        scope().launch {
            val result = getLudoManager().kickGameMatching(micIndex, micUid)
            postValue(liveData, result)
        }
        return liveData
    }

    override fun inviteJoinGame(micIndex: Int, playerIds: List<Long>): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        scope().launch {
            val result = getLudoManager().inviteGameMatching(micIndex, playerIds)
            postValue(liveData, result)
        }
        return liveData
    }

    override fun startLudoGame(): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        scope().launch {
            val result = getLudoManager().startLudoGame()
            postValue(liveData, result)
        }
        return liveData
    }

    override fun endGame() {
        postValue(getGameStatusLive(), LudoGameStatus.End)
    }

    override fun startGame() {
        postValue(getGameStatusLive(), LudoGameStatus.Start)
        postValue(ludoRoomEvent, Unit)
    }

    /**
     * Guards against a second start: `startGame` sets the status to `Start`, so a later
     * `StartGameData` is dropped. Status `End` or no status yet lets the game start.
     */
    override fun startGameIfNotStarted(data: StartGameData) {
        if (getGameStatusLive().value == LudoGameStatus.Start) return
        getLudoGame().startGame(data)
    }

    override fun postGameInfo(info: LudoGameInfo?) {
        postValue(getGameInfoLive(), info)
    }

    override fun setGameInfo(gameInfo: LudoGameInfo) {
        postValue(getCurrentGameInfoLive(), gameInfo)
    }

    override fun postRoomContext(data: RoomContext) {
        postValue(getRoomContextLive(), data)
    }

    override fun postToggleState(state: Boolean) {
        postValue(getToggleStateLive(), state)
    }

    /** Whether the ludo entrance is on (told by the ludo manager on each config). */
    val ludoStateLiveData = MutableLiveData<Boolean>()

    override fun onLudoEntranceChanged(isShow: Boolean) {
        postValue(ludoStateLiveData, isShow)
    }

    override fun postMatchId(matchId: Long) {
        postValue(getCurrentMatchIdLive(), matchId)
    }

    override fun toggleSound(): LiveData<Boolean> {
        val mutableLiveData = MutableEventLiveData<Boolean>()
        val newState = !LudoLocalService.sound
        LudoLocalService.sound = newState
        postValue(mutableLiveData, newState)
        return mutableLiveData
    }

    override fun isSoundOn(): Boolean = LudoLocalService.sound

    /**
     * `rejoinEvent` is posted first for every caller. The matching exit only runs when the current
     * user is in the players map and holds a mic seat. It runs in a separate scope on the pool
     * dispatcher, not in `scope()`, and its result is discarded.
     */
    override fun exitGame() {
        postValue(rejoinEvent, Unit)
        val uid = ProfileManager.Defaults.currentUid()
        if (!hasPlayer(uid)) return
        val mic = RoomManager.getMicIndex(uid)
        if (mic == MicIndex.MIC_OFF) return
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
            getLudoManager().exitGameMatching(mic.index)
        }
    }

    /**
     * Does nothing when `RoomManager` has no room id.
     */
    override fun resetGame() {
        RoomManager.getRoomId()?.let {
            getLudoGame().resetGame(ResetGameData(it))
        }
    }

    /**
     * Routes game events by type: `StoreTabBinding` drives vibration, `PhotoItem` plays a sound by
     * id, and every other event is forwarded unchanged to the game event stream.
     */
    override fun onGameEvent(data: GameEvent) {
        when (data) {
            is StoreTabBinding -> {
                if (LudoLocalService.vibration) {
                    try {
                        val vibrator = getVibrator()
                        if (vibrator?.hasVibrator() == true) {
                            // `LONG` vibrates 500 ms and `SHORT` 200 ms. `CUSTOM` uses the event's
                            // own value as the duration, e.g. 350 gives `vibrate(350)`. Any other
                            // type does nothing.
                            when (VibrateType.fromDuration(data.getVibrateValue().toLong())) {
                                VibrateType.LONG -> getVibrator()?.vibrate(500)
                                VibrateType.SHORT -> getVibrator()?.vibrate(200)
                                VibrateType.CUSTOM -> getVibrator()?.vibrate(data.getVibrateValue().toLong())
                                else -> {
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // vibration failures are ignored
                    }
                }
            }

            is PhotoItem -> {
                App.instance.getSoundPlayer().play(data.getSoundId())
            }

            else -> {
                postValue(getGameEventLive(), data)
            }
        }
    }

    private fun getVibrator() = vibratorLazy.value

    fun setGameMode(mode: LudoGameMode) {
        postValue(getGameModeLive(), mode)
    }

    fun setSelectedGameMode(mode: LudoGameMode) {
        postValue(getSelectedGameModeLive(), mode)
    }

    fun postCurrentUid() {
        postValue(getGameIdLive(), ProfileManager.Defaults.currentUid())
    }

    /**
     * Paired with `removeListener` in `onCleared`; registering here keeps the listener active
     * before `enter` is called.
     */
    init {
        getLudoManager().addListener(this)
    }

    private fun getLudoGame(): LudoGameInterface {
        return gameLazy.value
    }

    /**
     * Attaches the manager, then publishes the signed-in uid for observers of the current-uid
     * stream.
     */
    override fun enter() {
        getLudoManager().attach()
        postValue(getCurrentUidLive(), ProfileManager.Defaults.currentUid())
    }

    /**
     * Destroys the game and releases the view references so they are not held after leaving. The
     * manager listener stays registered until `onCleared`.
     */
    override fun leave() {
        getLudoGame().destroy()
        gameContainer = null
        boardView = null
    }

    override fun onCleared() {
        super.onCleared()
        getLudoManager().removeListener(this)
    }

    /**
     * The views are stored before `initGame` because `loadBoardState` and `deliverLayout` read
     * them to build the board config.
     */
    override fun bindBoard(gameContainer: SurfaceView, boardView: View, data: InitGameData) {
        this@LudoViewModel.gameContainer = gameContainer
        this@LudoViewModel.boardView = boardView
        getLudoGame().initGame(data)
    }

    /**
     * Runs on the UI thread because it reads view measurements. When the container already has a
     * non-zero width and height, layout is delivered immediately. Otherwise, e.g. at 0x0 before
     * the first layout pass, it waits for the next global layout.
     */
    override fun loadBoardState(callback: LoadCallback<BoardConfig>) {
        runOnUiThread {
            val container = gameContainer ?: return@runOnUiThread
            val width = container.measuredWidth
            val height = container.measuredHeight
            if (width > 0 && height > 0) {
                deliverLayout(Size(width, height), callback)
            } else {
                // The listener removes itself before delivering, so later layout passes do not
                // call the callback again.
                container.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        container.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        deliverLayout(Size(container.measuredWidth, container.measuredHeight), callback)
                    }
                })
            }
        }
    }

    /**
     * Passes null as the third argument of the game's `sendOp`.
     */
    override fun sendOp(op: NativeToGameOp, data: BaseEntity) {
        getLudoGame().sendOp(op, data, null)
    }

    /**
     * Final stage: bundles the stored sound flag, current language, container size and board
     * layout into one `BoardConfig` for the callback.
     */
    private fun deliverState(size: Size, layout: LayoutInfo, callback: LoadCallback<BoardConfig>) {
        callback.onSuccess(
            BoardConfig(
                LudoLocalService.sound,
                getLanguageManager().getLanguage(),
                size,
                layout
            )
        )
    }

    /**
     * Second stage after the container size is known. It adds the board's on-screen position and
     * size, and again waits one layout pass if the board is unmeasured. Example: a board at screen
     * (0, 240) measuring 1080x1080 yields `LayoutInfo(Point(0, 240), Size(1080, 1080))`.
     */
    private fun deliverLayout(size: Size, callback: LoadCallback<BoardConfig>) {
        val targetView = boardView ?: return
        val (width, height) = targetView.measuredWidth to targetView.measuredHeight
        if (width > 0 && height > 0) {
            val location = ViewHitUtil.locationOnScreen(targetView)
            val layout = LayoutInfo(Point(location[0], location[1]), Size(width, height))
            deliverState(size, layout, callback)
        } else {
            // board not measured yet: wait for the next layout pass
            targetView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // Reads the position and size after layout and removes itself first, so the
                // callback receives the config once.
                override fun onGlobalLayout() {
                    targetView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val location = ViewHitUtil.locationOnScreen(targetView)
                    val layout = LayoutInfo(
                        Point(location[0], location[1]),
                        Size(targetView.measuredWidth, targetView.measuredHeight)
                    )
                    deliverState(size, layout, callback)
                }
            })
        }
    }
}
