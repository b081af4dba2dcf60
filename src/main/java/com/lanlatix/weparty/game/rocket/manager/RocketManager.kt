/*
 * Connects the room rocket feature to the server and the UI. It fetches rocket info, rewards,
 * reward records and top users over HTTP, downloads effect files, and passes server push
 * notifications on to registered RocketStateListener observers. Reward and upgrade pushes are
 * subscribed at construction. Coin pushes are subscribed only between onRoomIn and onRoomLeaved.
 * Each upgrade push gets its headline effect downloaded, is broadcast, and may be queued so that
 * headline float views appear one at a time. The queue and the processing flag are the shared
 * state: processNextUpgrade claims the flag, and a view's removal, or a failed creation, frees it
 * and pulls the next item.
 */
package com.lanlatix.weparty.game.rocket.manager

import app.common.LazyFactory
import app.common.Result2
import resource.Resource
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.weparty.commonui.widget.floatview.WindowManagerProxy
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.manager.downloadManager
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.network.PushHandler
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.weparty.App
import com.lanlatix.weparty.game.rocket.RocketLevel
import com.lanlatix.weparty.game.rocket.floatview.RocketHeadlineFloatData
import com.lanlatix.weparty.game.rocket.floatview.RocketHeadlineFloatView
import com.lanlatix.weparty.room.RoomManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import app.room.FlowStateInfo
import app.util.collect.ObserverList
import rocket.util.RocketAssets
import com.lanlatix.weparty.module.game.rocket.RocketLevel as AssetLevel
import rocketdata.RocketInfo
import rocketdata.RocketRewardRecord
import com.lanlatix.frame.room.data.RoomNoJoinedError
import resource.toResource
import rockethttp.RocketHttpService
import rocketlistener.RocketStateListener
import log.Logger
import app.room.callback.RoomFlowListener as RoomStateListener
import app.floatview2.FloatViewFactory
import rocketdata.AddCoinsNotify
import rocketdata.RocketNotification
import rocketdata.RocketProgressNotify
import rocketdata.RocketRewardInfo
import rocketdata.RocketTopUser
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

class RocketManager : RocketManagerApi, RoomStateListener, CoroutineScope {

    /**
     * SupervisorJob means that if one launched handler fails, the scope and the other coroutines
     * keep running; release() does not cancel this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)

    /**
     * Exposing the private scope's context makes every bare launch in this class run on that pool
     * under the supervisor job.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val logTag = "tag_rocket"
    /**
     * Resolved on the first HTTP call rather than at construction.
     */
    private val rocketHttpService by lazy {
        App.instance.getNetworkService().getService(RocketHttpService::class.java)
    }

    /**
     * Listeners are called from whichever coroutine raises the event: the pool for push events,
     * and the caller's context for getRocketInfo.
     */
    private val observers = ObserverList<RocketStateListener>()

    override fun noop() {}

    override fun addListener(listener: RocketStateListener) {
        observers.add(listener)
    }

    override fun removeListener(listener: RocketStateListener) {
        observers.remove(listener)
    }

    private val floatViewFactory: FloatViewFactory by LazyFactory.attachAsDelegate { FloatViewFactory() }

    /**
     * Pending headline notifications in FIFO order; a concurrent queue because it is filled from
     * pool coroutines and drained from the UI removal callback.
     */
    private var upgradeQueue = ConcurrentLinkedQueue<RocketProgressNotify>()
    /**
     * True while a headline view is being created or is on screen; compareAndSet lets only one
     * processNextUpgrade call dequeue at a time.
     */
    private var processing = AtomicBoolean(false)

    /**
     * 重置缓存状态
     */
    private fun resetState() {
        // Drops pending headlines and frees the flag; a headline view already on screen is not
        // removed here.
        upgradeQueue.clear()
        processing.set(false)
    }

    private fun addRocketUpgradeNotify(notify: RocketProgressNotify) {
        launch {
            // Notifications that needShowHeadline rejects are never queued, but listeners still
            // receive them through notifyRocketUpgrade.
            if (!RocketManagerApi.needShowHeadline(notify)) {
                return@launch
            }
            upgradeQueue.add(notify)
            // If a headline is already showing, this call returns at once and the item waits for
            // the current view's removal callback.
            processNextUpgrade()
        }
    }

    /** The same level under the name RocketAssets, which names the rocket's effect files, takes. */
    private fun RocketLevel.asset() = AssetLevel.findByLevelOrDefault(level)

    /**
     * A null rocketPath or any non-Success download result becomes Failure(CommonDataNullError),
     * so the underlying download error is not passed on; the next two methods follow the same
     * pattern.
     */
    override suspend fun downloadLaunchPadEffect(): Resource<String> {
        val rocketPath = FilePath.rocketPath
        val result = rocketPath?.let {
            (downloadManager.downloadResource(it, RocketAssets.getDefaultRocketLaunchPodUrl(), TaskPriority.HIGH)
                    as? Result2.Success<String>)?.data
        }
        return if (result == null) {
            Resource.Failure(CommonDataNullError())
        } else {
            Resource.Success(result)
        }
    }

    /**
     * Unlike its siblings, this download passes no TaskPriority, so the download manager's default
     * priority applies.
     */
    override suspend fun downloadLaunchPadRocketEffect(level: RocketLevel): Resource<String> {
        val rocketPath = FilePath.rocketPath
        val result = rocketPath?.let {
            (downloadManager.downloadResource(it, RocketAssets.getRocketLaunchPodVideoUrl(level.asset()))
                    as? Result2.Success<String>)?.data
        }
        return if (result == null) {
            Resource.Failure(CommonDataNullError())
        } else {
            Resource.Success(result)
        }
    }

    override suspend fun downloadRocketLaunchEffect(level: RocketLevel): Resource<String> {
        val rocketPath = FilePath.rocketPath
        val result = rocketPath?.let {
            (downloadManager.downloadResource(it, RocketAssets.getRocketLaunchVideoUrl(level.asset()), TaskPriority.HIGH)
                    as? Result2.Success<String>)?.data
        }
        return if (result == null) {
            Resource.Failure(CommonDataNullError())
        } else {
            Resource.Success(result)
        }
    }

    override suspend fun getRocketRewardInfoByLevel(level: RocketLevel): Resource<RocketRewardInfo> {
        // Outside a room this returns Failure(RoomNoJoinedError) without making any HTTP call.
        return when (val roomId = RoomManager.currentRoomId()?.let { Resource.Success(it) } ?: Resource.Failure(RoomNoJoinedError())) {
            is Resource.Failure -> {
                roomId
            }

            is Resource.Success -> {
                when (val result = rocketHttpService.getRocketRewardInfo(roomId.data, level = level.level).toResource()) {
                    is Resource.Failure -> {
                        result
                    }

                    is Resource.Success -> {
                        // The `?: return` exits the whole function with a Failure when the
                        // response carries no data.
                        Resource.Success(result.data.data ?: return Resource.Failure(CommonDataNullError()))
                    }
                }
            }
        }
    }

    override suspend fun getRocketInfo(roomId: Long, forceUpdate: Boolean): Resource<RocketInfo> {
        // The boolean is sent to the server as 1 for true or 0 for false.
        return when (val result =
            rocketHttpService.getRocketInfo(roomId, isForceUpdate = if (forceUpdate) 1 else 0).toResource()) {
            is Resource.Failure -> {
                result
            }

            is Resource.Success -> {
                val data = result.data.data
                if (data == null) {
                    Resource.Failure(CommonDataNullError())
                } else {
                    // Each successful fetch also sends the level to every listener through
                    // onLevelSelected, so any caller of getRocketInfo resets the listeners'
                    // selected level.
                    notifyResetLevel(RocketLevel.fromLevel(data.level))
                    Resource.Success(data)
                }
            }
        }
    }

    override suspend fun getRocketRewardRecord(
        page: Int,
        pageSize: Int
    ): Resource<RocketRewardRecord> {
        return when (val result = rocketHttpService.getRocketRewardRecord(page, pageSize).toResource()) {
            is Resource.Failure -> {
                result
            }

            is Resource.Success -> {
                Resource.Success(result.data.data ?: return Resource.Failure(CommonDataNullError()))
            }
        }
    }

    override suspend fun getRocketTopUser(level: RocketLevel): Resource<List<RocketTopUser>> {
        return when (val roomId = RoomManager.currentRoomId()?.let { Resource.Success(it) } ?: Resource.Failure(RoomNoJoinedError())) {
            is Resource.Failure -> {
                roomId
            }

            is Resource.Success -> {
                when (val result = rocketHttpService.getRocketTopUser(roomId.data, level.level).toResource()) {
                    is Resource.Failure -> {
                        result
                    }

                    is Resource.Success -> {
                        // A missing list becomes an empty Success, not a Failure as in the other
                        // getters.
                        Resource.Success(result.data.data ?: emptyList())
                    }
                }
            }
        }
    }

    /**
     * Subscribed in onRoomIn and unsubscribed in onRoomLeaved, not in init.
     */
    private val addCoinsNotify = object : PushHandler<AddCoinsNotify>() {
        override fun filter(notify: AddCoinsNotify?): Boolean {
            return notify != null
        }

        override fun getUri(): String {
            return "URI_ROOM_ROCKET_ADD_COINS_NOTIFY"
        }

        override fun onReceive(data: AddCoinsNotify) {
            handleAddRoomCoinsNotify(data)
        }
    }

    private val upgradeNotify = object : PushHandler<RocketProgressNotify>() {
        override fun filter(notify: RocketProgressNotify?): Boolean {
            return notify != null
        }

        override fun getUri(): String {
            return "URI_ROOM_ROCKET_UPGRADE_NOTIFY"
        }

        override fun onReceive(data: RocketProgressNotify) {
            handleRocketUpgradeNotify(data)
        }
    }

    private val rewardNotify = object : PushHandler<RocketNotification>() {
        override fun filter(notify: RocketNotification?): Boolean {
            if (notify != null) {
                // Only pushes whose roomId equals the current room id pass; rewards for other
                // rooms are dropped before onReceive.
                return RoomManager.roomIdOrNull() == notify.roomId
            }
            return false
        }

        override fun getUri(): String {
            return "URI_ROOM_ROCKET_REWARD_NOTIFY"
        }

        override fun onReceive(data: RocketNotification) {
            handleRocketRewardNotify(data)
        }
    }

    /**
     * These subscriptions and the room listener stay registered for the instance's lifetime; coin
     * pushes follow room entry instead.
     */
    init {
        App.instance.getNetworkService().subscribeNotify(rewardNotify)
        App.instance.getNetworkService().subscribeNotify(upgradeNotify)
        RoomManager.addRoomStateListener(this)
    }

    private fun handleAddRoomCoinsNotify(notify: AddCoinsNotify) {
        launch {
            notifyProgressChanged(notify.roomId, notify.addValue, notify.currValue)
        }
    }

    private fun handleRocketUpgradeNotify(notify: RocketProgressNotify) {
        launch {
            // Stamped on arrival, before the download, so the time reflects when the push came in
            // rather than when the effect was ready.
            notify.receiveTime = System.currentTimeMillis()
            val rocketPath = FilePath.rocketPath
            val result = rocketPath?.let {
                (downloadManager
                    .downloadResource(
                        it,
                        RocketAssets.getRocketHeadlineUrl(RocketLevel.fromLevel(notify.level).asset()),
                        TaskPriority.HIGH
                    ) as? Result2.Success<String>)?.data
            }
            // Null when rocketPath is missing or the download failed; the notification still goes
            // on to be queued and broadcast.
            notify.effectPath = result
            // addRocketUpgradeNotify launches its own coroutine, so the listeners called on the
            // next line may see the notification before it is queued.
            addRocketUpgradeNotify(notify)
            notifyRocketUpgrade(notify)
        }
    }

    private fun handleRocketRewardNotify(notify: RocketNotification) {
        launch {
            notifyRocketReward(notify)
        }
    }

    private fun notifyResetLevel(level: RocketLevel) {
        observers.forEach {
            it.onLevelSelected(level)
        }
    }

    private fun notifyProgressChanged(roomId: Long, addValue: Long, currValue: Long) {
        observers.forEach {
            it.onScoreUpdated(roomId, addValue, currValue)
        }
    }

    private fun notifyRocketReward(notify: RocketNotification) {
        observers.forEach {
            it.onNotification(notify)
        }
    }

    private fun notifyRocketUpgrade(notify: RocketProgressNotify) {
        observers.forEach {
            it.onRocketProgress(notify)
        }
    }

    /**
     * 顶部公屏
     */
    private fun showRocketHeadline(notify: RocketProgressNotify) {
        // View creation and addView2 run on the UI dispatcher.
        launch(Dispatcher.UI) {
            val floatView = floatViewFactory.createFloatView(
                RocketHeadlineFloatData(
                    viewType = 2,
                    data = notify,
                )
            )?.apply {
                // After a successful add, this callback is the only thing that frees the flag and
                // moves the queue on.
                this.onSelfRemovedCallback = {
                    Logger.d(logTag, "RocketHeadlineFloatView, onSelfRemovedCallback")
                    processing.set(false)
                    processNextUpgrade()
                }
            } as? RocketHeadlineFloatView
            if (floatView != null) {
                Logger.d(logTag, "add RocketHeadlineFloatView")
                WindowManagerProxy.getWindowManager().addView2(floatView)
            } else {
                // When the factory returns null or a view that is not a RocketHeadlineFloatView,
                // the item is skipped so the queue does not stall with the flag held.
                processing.set(false)
                processNextUpgrade()
            }
        }
    }

    /**
     * 释放资源
     */
    override fun release() {
        // Only the headline queue state is reset; the scope, the push subscriptions and the
        // listeners are left as they are.
        resetState()
    }

    private fun processNextUpgrade() {
        // Example: A and B arrive together. A's call claims the flag and shows A. B is queued and
        // its call returns here. When A's view removes itself, the flag is freed and B is polled
        // and shown.
        if (!processing.compareAndSet(false, true)) {
            // 如果当前正在处理，则直接返回
            return
        }
        val nextUpgrade = upgradeQueue.poll()
        // On an empty queue the flag is released so that the next add can start a headline
        // immediately.
        if (nextUpgrade == null) {
            processing.set(false)
            return
        }
        // The flag stays true until the view removes itself or its creation fails.
        showRocketHeadline(nextUpgrade)
    }

    override fun onRoomIn(roomId: Long, flowStateInfo: FlowStateInfo) {
        super.onRoomIn(roomId, flowStateInfo)
        // Starts coin pushes for the new room, and resetState drops headlines queued in the
        // previous room.
        App.instance.getNetworkService().subscribeNotify(addCoinsNotify)
        resetState()
    }

    override fun onRoomLeaved(roomId: Long, flowStateInfo: FlowStateInfo) {
        super.onRoomLeaved(roomId, flowStateInfo)
        // Stops coin pushes; queued headlines stay until the next onRoomIn or release.
        App.instance.getNetworkService().unsubscribeNotify(addCoinsNotify)
    }
}
