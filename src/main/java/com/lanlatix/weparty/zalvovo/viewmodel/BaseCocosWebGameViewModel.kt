/*
 * A base view model that links an embedded web game to native Android. It takes game callbacks
 * from GameListener and sends them to the UI as LiveData. It handles vibration and sound ops
 * itself, and it sends native ops back through a lazily created CocosWebGameManager.
 * attachGameView must run first: it stores the web view and board view and starts the game. Later,
 * onGameStateUpdate measures the web view, then the board view, waiting for a layout pass whenever
 * a size is still zero. It then answers with sound settings, locale, token, signed session key,
 * room id and socket URL. onCleared drops both view references.
 */
package com.lanlatix.weparty.zalvovo.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.os.Vibrator
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import com.lanlatix.frame.ext.ViewTreeObserverBinder
import com.lanlatix.frame.ext.addGlobalLayoutListener
import com.lanlatix.frame.ext.removeGlobalLayoutListener
import com.lanlatix.frame.game.GameCallback
import com.lanlatix.frame.mvvm.livedata.NoSendCacheMutableLiveData
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.getLocationInWindow
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.App
import com.lanlatix.weparty.zalvovo.data.CocosPosition
import com.lanlatix.weparty.zalvovo.data.CocosViewSize
import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.zalvovo.data.GameRecoverFailData
import com.lanlatix.weparty.zalvovo.data.GameToNativeOpData
import com.lanlatix.weparty.zalvovo.data.NativeToGameOp
import com.lanlatix.weparty.zalvovo.data.NodeViewType
import com.lanlatix.weparty.zalvovo.data.PlaySoundOpData
import com.lanlatix.weparty.zalvovo.data.StopSoundOpData
import com.lanlatix.weparty.zalvovo.data.SwitchSoundOpData
import com.lanlatix.weparty.zalvovo.data.SwitchVibrateOpData
import com.lanlatix.weparty.zalvovo.data.VibrateOpData
import com.lanlatix.weparty.zalvovo.data.VibrateType
import com.lanlatix.weparty.zalvovo.manager.CocosWebGameManager
import com.lanlatix.weparty.zalvovo.web.ZalvoVoWebView
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.network.NetworkHosts
import com.lanlatix.weparty.sound.manager.soundManager
import app.common.ApiError
import app.common.AppConfig
import app.common.Result2
import game.callback.GameListener
import app.cocos.gameflow.BaseEntity
import app.cocos.gameflow.CocosViewData
import app.cocos.gameflow.CocosWindowSafeArea
import app.cocos.gameflow.CocosWindowViewData
import app.cocos.gameflow.GamePlayersData
import app.cocos.gameflow.InitGameData
import app.cocos.gameflow.InitNodeViewData
import app.cocos.gameflow.OnNodeVisibleChangedData
import app.cocos.gameflow.OpMicStatusData
import game.sound.GameSoundPaths
import app.locale.LocaleManagerHolder

/**
 * Lint is silenced because the view model keeps View references in gameWebView and boardView;
 * onCleared sets both to null.
 */
@SuppressLint("StaticFieldLeak")
abstract class BaseCocosWebGameViewModel<GameType, GameMode, MagicMode, PlayerCount>:
    BaseViewModel(), ZalvoVoDataSource<GameType, GameMode, MagicMode, PlayerCount>,
    GameListener {

    /**
     * Each stream is a mutable instance exposed through the read-only type, and the game callbacks
     * below fill them with send or emit2(value, false).
     */
    open val gameTypeData: NoSendCacheValueLiveData<GameType> = NoSendCacheMutableLiveData<GameType>()
    override val gameModeLiveData: NoSendCacheValueLiveData<GameMode> = NoSendCacheMutableLiveData<GameMode>()
    open val magicModeData: NoSendCacheValueLiveData<MagicMode> = NoSendCacheMutableLiveData<MagicMode>()
    open val playerCountData: NoSendCacheValueLiveData<PlayerCount> = NoSendCacheMutableLiveData<PlayerCount>()
    open val gameInitData: NoSendCacheValueLiveData<Unit> = NoSendCacheMutableLiveData<Unit>()
    open val gameOpData: NoSendCacheValueLiveData<GameToNativeOpData> = NoSendCacheMutableLiveData<GameToNativeOpData>()
    open val gameInfoData: NoSendCacheValueLiveData<GamePlayersData> = NoSendCacheMutableLiveData<GamePlayersData>()
    /**
     * Despite its name, this is filled by onGameTick with the tick value.
     */
    open val userIdData: NoSendCacheValueLiveData<Long> = NoSendCacheMutableLiveData<Long>()
    override val dashBoardLiveData: NoSendCacheValueLiveData<CocosViewData> = NoSendCacheMutableLiveData<CocosViewData>()
    open val switchData: NoSendCacheValueLiveData<Boolean> = NoSendCacheMutableLiveData<Boolean>()
    override val gameRecordLiveData: NoSendCacheValueLiveData<CocosViewData> = NoSendCacheMutableLiveData<CocosViewData>()
    open val messageFlagData: NoSendCacheValueLiveData<Boolean> = NoSendCacheMutableLiveData<Boolean>()
    open val rankBtnData: NoSendCacheValueLiveData<CocosViewData> = NoSendCacheMutableLiveData<CocosViewData>()
    open val settingBtnData: NoSendCacheValueLiveData<CocosViewData> = NoSendCacheMutableLiveData<CocosViewData>()
    open val bottomBtnsData: NoSendCacheValueLiveData<CocosViewData> = NoSendCacheMutableLiveData<CocosViewData>()
    open val topBarData: NoSendCacheValueLiveData<CocosViewData> = NoSendCacheMutableLiveData<CocosViewData>()
    open val bottomBarData: NoSendCacheValueLiveData<CocosViewData> = NoSendCacheMutableLiveData<CocosViewData>()
    /**
     * Filled by onGameDataUpdate with recover-fail data from the game.
     */
    open val gameStateData: NoSendCacheValueLiveData<GameRecoverFailData> = NoSendCacheMutableLiveData<GameRecoverFailData>()

    abstract val game: Game
    /**
     * Created on first use, whether that is attachGameView, sendToGame or getUserLeague, and bound
     * to this view model.
     */
    val gameManager: CocosWebGameManager by lazy {
        CocosWebGameManager(this)
    }
    /**
     * The nullable cast gives null when the service is missing, and vibrate checks for that before
     * using it.
     */
    val vibrator: Vibrator? by lazy {
        AppUtil.getService(Context.VIBRATOR_SERVICE) as Vibrator?
    }

    /**
     * Set by attachGameView and read by resolveGameViewSize; while it is null, a size request
     * returns without ever calling its callback.
     */
    var gameWebView: ZalvoVoWebView? = null
    var boardView: View? = null

    /**
     * Each room member costs one sendToGame call, so a subclass that overrides sendToGame also
     * sees these messages.
     */
    override fun onGameStart() {
        // 向游戏同步所有麦位状态
        RoomModule.roomMembers().forEach { member ->
            sendToGame(NativeToGameOp.MIC_STATUS, OpMicStatusData(member.uid, member.micStatus.status))
        }
    }

    override fun onGameEnd() {

    }

    /**
     * Open no-op hooks for subclasses; nothing in this class calls them.
     */
    open fun onGameReady() {

    }

    open fun onGameDestroy() {

    }

    /**
     * Overrides must call super so that both view references are released.
     */
    @CallSuper
    override fun onCleared() {
        super.onCleared()
        gameWebView = null
        boardView = null
    }

    override fun onGameDataUpdate(data: GameRecoverFailData) {
        gameStateData.send(data)
    }

    override fun onGameInit() {
        gameInitData.send(Unit)
    }

    /**
     * Routes the game's layout data for each node type to its own stream: the emotion button goes
     * to dashBoardLiveData and the message button to gameRecordLiveData. A message with null data
     * is ignored, and so is any node type not listed.
     */
    override fun onGameOperation(data: InitNodeViewData) {
        val innerData = data.data ?: return
        when(data.type) {
            NodeViewType.EMOTION_BTN -> dashBoardLiveData.emit2(innerData, false)

            NodeViewType.MESSAGE_BTN -> gameRecordLiveData.emit2(innerData, false)

            NodeViewType.RANK_BTN -> rankBtnData.emit2(innerData, false)

            NodeViewType.SETTING_BTN -> settingBtnData.emit2(innerData, false)

            NodeViewType.BOTTOM_BTNS_AREA -> bottomBtnsData.emit2(innerData, false)

            NodeViewType.TOP_BAR_AREA -> topBarData.emit2(innerData, false)

            NodeViewType.BOTTOM_BAR_AREA -> bottomBarData.emit2(innerData, false)

            else -> {}
        }
    }

    /**
     * Matches on the raw type value (NodeViewType.X.type), not on the enum as onGameOperation
     * does. Only emotion and message button visibility are forwarded; other types are dropped.
     */
    override fun onGameEvent(data: OnNodeVisibleChangedData) {
        when(data.type) {
            NodeViewType.EMOTION_BTN.type ->
                switchData.emit2(data.visible, false)

            NodeViewType.MESSAGE_BTN.type ->
                messageFlagData.emit2(data.visible, false)
        }
    }

    /**
     * Vibration, sound and toggle ops are handled here and never reach the UI. Any other
     * GameToNativeOpData subtype falls through to gameOpData.
     */
    override fun onNativeOperation(data: GameToNativeOpData) {
        when (data) {
            is VibrateOpData -> vibrate(data)
            is PlaySoundOpData -> {
                // The asset path is built from the current game and the sound name the game sent;
                // StopSoundOpData builds the same path, so it stops that same asset.
                App.instance2.soundPlayer.play(GameSoundPaths.soundPath(game, data.soundName))
            }
            is StopSoundOpData -> {
                App.instance2.soundPlayer.stop(GameSoundPaths.soundPath(game, data.soundName))
            }
            is SwitchSoundOpData -> soundManager.switchSound()
            is SwitchVibrateOpData -> soundManager.switchVibrate()
            else -> gameOpData.emit2(data, false)
        }
    }

    /**
     * Each call returns a new SingleEventLiveData. It stays empty until the manager answers, then
     * holds either Success with the view data or Failure carrying the error code in an ApiError.
     */
    override fun getUserLeague(userId: Long): LiveData<Result2<CocosViewData>> {
        val live = SingleEventLiveData<Result2<CocosViewData>>()
        gameManager.getPlayerAvatarView(userId, object : GameCallback<CocosViewData> {
            override fun onSuccess(data: CocosViewData) {
                live.send(Result2.Success(data))
            }

            override fun onError(errorCode: Int) {
                live.send(Result2.Failure(ApiError(code = errorCode)))
            }
        })
        return live
    }

    override fun onGameTick(tick: Long) {
        userIdData.emit2(tick, false)
    }

    override fun onGameMessage(data: GamePlayersData) {
        gameInfoData.emit2(data, false)
    }


    /**
     * The fields are stored before the manager gets the web view and initGame runs, so a later
     * onGameStateUpdate can find both views.
     */
    @CallSuper
    open fun attachGameView(gameContainer: ZalvoVoWebView, boardView: View, data: InitGameData) {
        this.gameWebView = gameContainer
        this.boardView = boardView
        gameManager.run {
            setWebView(gameContainer)
            initGame(data)
        }
    }

    /**
     * Passes a null callback, so no reply to the op is observed here.
     */
    open fun sendToGame(op: NativeToGameOp, data: BaseEntity) {
        gameManager.sendGameOp(op, data, null)
    }

    /**
     * First checks the user setting, then the hardware. LONG vibrates for 500 ms, SHORT for 200 ms
     * and CUSTOM for the op's own duration; any other type does nothing. Exceptions from the
     * vibrator are caught and ignored.
     */
    private fun vibrate(data: VibrateOpData) {
        if (!soundManager.isVibrateOn) return
        if (vibrator?.hasVibrator() != true) {
            return
        }
        try {
            when (VibrateType.fromDuration(data.duration)) {
                VibrateType.LONG -> {
                    vibrator?.vibrate(500)
                    return
                }
                VibrateType.SHORT -> {
                    vibrator?.vibrate(200)
                    return
                }
                VibrateType.CUSTOM -> {
                    vibrator?.vibrate(data.duration)
                    return
                }
                else -> {}
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Runs only after both sizes are known, and always answers with onSuccess on the calling
     * thread; there is no failure path.
     */
    private fun dispatchGameInit(
        size: CocosViewSize,
        windowSafeArea: CocosWindowSafeArea,
        callback: GameCallback<CocosWindowViewData>
    ) {
        val musicPlay = soundManager.isSoundOn
        val gotVibrator = soundManager.isVibrateOn
        // Falls back to "en" when no locale manager instance exists.
        val locale = LocaleManagerHolder.instance?.languageTag ?: "en"
        val accessToken = AccountModule.token
        val nds = App.instance2.networkService
        // The game receives the signed session key, not the raw key.
        val ndsStr = nds.sign(nds.getSessionKey())
        // No current room becomes 0, so the payload always carries a number.
        var roomId = RoomModule.currentRoomId()
        if (roomId == null) {
            roomId = 0
        }
        // The scheme depends on AppConfig.isReportEnabled: wss when it is true, ws when it is
        // false. The whole URL is then passed through sign.
        val baseWebSocketUrl = nds.sign(if (AppConfig.isReportEnabled) "wss://${NetworkHosts.apiHost}/api/gamewebsocket" else "ws://${NetworkHosts.apiHost}/api/gamewebsocket")
        callback.onSuccess(CocosWindowViewData(
            musicPlay = musicPlay,
            gotVibrator = gotVibrator,
            locale = locale,
            viewSize = size,
            windowSafeArea = windowSafeArea,
            accessToken = accessToken,
            nds = ndsStr,
            // 房间id可能为0，默认为0
            roomId = roomId,
            baseWebSocketUrl = baseWebSocketUrl,
        ))
    }

    /**
     * Second stage, after the web view size is known. If boardView is null the callback is never
     * called. If either side is zero, for example w=1080 and h=0, it waits for the next global
     * layout before reading the board.
     */
    private fun measureBoardAndDispatch(size: CocosViewSize, callback: GameCallback<CocosWindowViewData>) {
        val boardView = boardView ?: return
        val w = boardView.measuredWidth
        val h = boardView.measuredHeight
        if (w > 0 && h > 0) {
            // The board's window position and measured size become the safe area sent to the game.
            val location = boardView.getLocationInWindow()
            dispatchGameInit(size, CocosWindowSafeArea(CocosPosition(location[0], location[1]), CocosViewSize(w, h)), callback)
        } else {
            val viewTreeObserverBinder = ViewTreeObserverBinder(boardView)

            val layoutListener = ContainerSizeLayoutListener(viewTreeObserverBinder, boardView, boardView, this, size, w, h, callback)
            // bind registers the listener and keeps the remove action, so dispose in the listener
            // detaches it after its first call.
            viewTreeObserverBinder.bind({ it.addGlobalLayoutListener(layoutListener) }) { it.removeGlobalLayoutListener(layoutListener) }
        }
    }

    companion object {
        /**
         * One-shot listener: it detaches before dispatching. It reads the board's size and
         * position fresh and does not check them again, so it sends whatever the first layout
         * produced.
         */
        class ContainerSizeLayoutListener(
            private val viewTreeObserverBinder: ViewTreeObserverBinder,
            private val view: View,
            private val boardView: View,
            private val gameViewModule: BaseCocosWebGameViewModel<*, *, *, *>,
            private val size: CocosViewSize,
            private val w: Int,
            private val h: Int,
            private val callback: GameCallback<CocosWindowViewData>
        ): ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserverBinder.dispose()
                val location = boardView.getLocationInWindow()
                notifyViewSizeReady(gameViewModule, size, CocosWindowSafeArea(CocosPosition(location[0], location[1]), CocosViewSize(boardView.measuredWidth, boardView.measuredHeight)), callback)
            }
        }

        /**
         * Forwards to dispatchGameInit on the given view model.
         */
        fun notifyViewSizeReady(gameViewModule: BaseCocosWebGameViewModel<*, *, *, *>, size: CocosViewSize, windowSafeArea: CocosWindowSafeArea, callback: GameCallback<CocosWindowViewData>) {
            gameViewModule.dispatchGameInit(size, windowSafeArea, callback)
        }

        /**
         * One-shot listener for the first stage: it detaches, reads the web view's measured size
         * after layout, then moves on to the board step.
         */
        class GameViewLayoutListener(private val viewTreeObserverBinder: ViewTreeObserverBinder, private val view: View, private val viewModel: BaseCocosWebGameViewModel<*, *, *, *>, private val gameWebView: ZalvoVoWebView, private val callback: GameCallback<CocosWindowViewData>): ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserverBinder.dispose()
                resolveBoardSize(viewModel, CocosViewSize(gameWebView.measuredWidth, gameWebView.measuredHeight), callback)
            }
        }

        /**
         * Forwards to the view model's measureBoardAndDispatch.
         */
        internal fun resolveBoardSize(baseCocosWebGameViewModel: BaseCocosWebGameViewModel<*, *, *, *>, size: CocosViewSize, callback: GameCallback<CocosWindowViewData>) {
            baseCocosWebGameViewModel.measureBoardAndDispatch(size, callback)
        }

        /**
         * First stage: the web view's measured size becomes the viewSize in the final payload. For
         * example, 1080x1920 moves straight to the board step, while 0x0 waits for a layout pass.
         */
        private fun resolveGameViewSize(baseCocosWebGameViewModel: BaseCocosWebGameViewModel<*, *, *, *>, callback: GameCallback<CocosWindowViewData>) {
            val gameWebView = baseCocosWebGameViewModel.gameWebView ?: return
            val w = gameWebView.measuredWidth
            val h = gameWebView.measuredHeight
            if (w > 0 && h > 0) {
                baseCocosWebGameViewModel.measureBoardAndDispatch(CocosViewSize(w, h), callback)
            } else {
                // 尺寸未确定时，等待下一次布局完成后再测量
                val viewTreeObserverBinder = ViewTreeObserverBinder(gameWebView)
                val layoutListener = GameViewLayoutListener(viewTreeObserverBinder, gameWebView, baseCocosWebGameViewModel, gameWebView, callback)
                viewTreeObserverBinder.bind({ observer ->
                    observer.addGlobalLayoutListener(layoutListener)
                }) { observer ->
                    observer.removeGlobalLayoutListener(layoutListener)
                }
            }
        }
    }

    /**
     * Switches to the UI thread before reading view sizes or adding layout observers. Because of
     * that, the callback may arrive later, or never if a view is missing.
     */
    override fun onGameStateUpdate(callback: GameCallback<CocosWindowViewData>) {
        runOnUiThread {
            resolveGameViewSize(this, callback)
        }
    }


}
