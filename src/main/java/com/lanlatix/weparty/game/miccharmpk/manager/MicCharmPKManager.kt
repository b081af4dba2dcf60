/*
 * Tracks one mic charm PK in a room, fed by server pushes, by the fetch, start and close requests
 * and by room entry, all of which end in handleInfo. handleInfo runs under one mutex, drops pushes
 * older than the stored version, records the end deadline and diamond counts, and tells the
 * registered listeners about start, diamond changes and finish. Leaving the room or calling clear
 * wipes the state and resets the version to zero, so the next PK is accepted from any version.
 */
package com.lanlatix.weparty.game.miccharmpk.manager

import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.weparty.game.miccharmpk.viewmodel.MicCharmPKViewModel
import com.lanlatix.weparty.game.viewmodel.MicCharmPKViewModel2
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.network.PushListener
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.game.data.MicCharmPKResult
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.room.RoomManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import resource.Resource
import resource.toResource
import app.util.collect.ObserverList
import log.Logger
import errors.ErrorConverter
import charmpk.MicCharmPkInfo
import service.MicCharmPKHttpService
import request.ClosePkRequest
import request.StartPkRequest
import listener.MicCharmPKListener
import app.room.callback.RoomFlowListener as RoomStateListener
import app.room.FlowStateInfo

/**
 * The SupervisorJob keeps one failing launched handler from cancelling the scope or its sibling
 * coroutines.
 */
class MicCharmPKManager : MicCharmPKApi, CoroutineScope by CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL), 
    RoomStateListener {
    
    /** 倒计时结束时间 */
    private var pkEndTime: Long = 0L

    /** PK 启动数据 */
    private var pkInfo: MicCharmPkInfo? = null

    /** 用户钻石 */
    private var userDiamonds: Map<Long, Long>? = null

    /** 当前钻石数据版本 */
    private var pushVersion: Long = 0L

    /**
     * Lazy, so the socket service is looked up only on the first request.
     */
    private val httpService: MicCharmPKHttpService by lazy {
        App.instance.getNetworkService().getSocketService(MicCharmPKHttpService::class.java)
    }
    
    private val listeners = ObserverList<MicCharmPKListener>()

    private val infoMutex = Mutex()
    
    /**
     * accept rejects null payloads, so onNotify only sees data. Each push runs in its own
     * coroutine, and pushes that arrive out of order are filtered by the version check in
     * handleInfo.
     */
    private val micCharmPkInfoNotify = object : PushListener<MicCharmPkInfo>() {
        override fun getUri(): String = "MIC_CHARM_PKINFO"

        override fun onNotify(data: MicCharmPkInfo) {
            launch { handleInfo(data) }
        }

        override fun accept(data: MicCharmPkInfo?): Boolean = data != null
    }

    /**
     * Registers at construction, so pushes and room events reach the manager from the start.
     */
    init {
        App.instance.getNetworkService().subscribeNotify(micCharmPkInfoNotify)
        RoomManager.addRoomStateListener(this)
    }

    override suspend fun getMicCharmPKInfo(roomId: Long): Resource<Any> {
        // isStarted = true asks for the running PK. A success with a null payload is returned
        // unchanged and leaves the state untouched.
        return when (val result = httpService.getPkInfo(roomId, isStarted = true).toResource()) {
            is Resource.Success -> {
                result.data.data?.let { info ->
                    handleInfo(info)
                }
                result
            }
            is Resource.Failure -> result
        }
    }

    override suspend fun startMicCharmPK(roomId: Long, duration: Long): Resource<Any> {
        // Duration arrives in milliseconds and is sent as whole seconds by integer division: 90000
        // becomes 90 and 1500 becomes 1.
        val result = httpService.startPk(StartPkRequest(roomId, duration / 1000)).toResource()
        Logger.d("tag_mic_charm_pk", "startMicCharmPK, roomId$roomId, duration:$duration", result)
        // Only this method passes failures through ErrorConverter; the other requests return
        // failures as they come.
        return when (result) {
            is Resource.Success -> {
                result.data.data?.let { handleInfo(it) }
                result
            }
            is Resource.Failure -> Resource.Failure(ErrorConverter.convert(result.exception))
        }
    }

    override suspend fun closeMicCharmPK(): Resource<Any> {
        // With no recorded PK id, it reports success without sending a request.
        val pkId = getPkGameId() ?: return Resource.Success(Any())
        val result = httpService.closePk(ClosePkRequest(pkId)).toResource()
        Logger.d("tag_mic_charm_pk", "closeMicCharmPK, pkId$pkId", result)
        return when (result) {
            is Resource.Success -> {
                result.data.data?.let { handleInfo(it) }
                result
            }
            is Resource.Failure -> result
        }
    }

    override fun getRemainingTime(): Long {
        // Counts against elapsedRealtime, so wall-clock changes don't shift it. A deadline set
        // with 60000 ms left returns 45000 fifteen seconds later.
        return if (pkEndTime > 0 ) pkEndTime - SystemClock.elapsedRealtime() else 0L
    }

    override fun getDiamonds(uid: Long): Long {
        // 获取用户钻石
        return userDiamonds?.get(uid) ?: 0L
    }

    override suspend fun getMicCharmPKResult(roomId: Long): Resource<ArrayList<MicCharmPKResult>> {
        // 获取魅力 PK 结果
        return when (val result = httpService.getPkInfo(roomId, isStarted = false).toResource()) {
            is Resource.Success -> {
                val info = result.data.data
                // A null payload becomes CommonDataNullError, while missing diamonds or users only
                // yield an empty list.
                if (info == null) {
                    Resource.Failure(CommonDataNullError())
                } else {
                    val diamonds = info.data?.diamonds ?: emptyMap()
                    val users = info.data?.users ?: emptyMap()
                    Resource.Success(buildResults(diamonds, users))
                }
            }
            is Resource.Failure -> result
        }
    }

    override fun addListener(listener: MicCharmPKListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: MicCharmPKListener) {
        listeners.remove(listener)
    }

    override fun currentPkInfo(): MicCharmPkInfo? = pkInfo

    override fun hasPkInfo(): Boolean {
        return pkInfo != null
    }

    override fun clear() {
        resetState()
    }

    private fun getPkGameId(): String? {
        return pkInfo?.pkGameId
    }

    /**
     * Sends no listener notification; handleInfo decides whether a finish is reported.
     */
    private fun resetState() {
        pkInfo = null
        pkEndTime = 0L
        userDiamonds = null
        pushVersion = 0L
    }

    private fun buildResults(
        diamonds: Map<Long, Long>,
        users: Map<Long, UserInfo>
    ): ArrayList<MicCharmPKResult> {
        // 生成结果列表，名次只计入有用户信息的条目
        val results = ArrayList<MicCharmPKResult>()
        // Rank advances only for kept entries. With diamonds {1:50, 2:80, 3:30} and user info for
        // 1 and 3 only, uid 2 is skipped, uid 1 gets rank 1 and uid 3 gets rank 2.
        var rank = 1
        // sortedWith is stable, so tied counts keep map order and still get consecutive, distinct
        // ranks.
        diamonds.entries.sortedWith(EntryValueComparator<Long>()).mapNotNull { (uid, count) ->
            val userInfo = users[uid]
            if (userInfo != null) {
                MicCharmPKResult(rank++, userInfo, count)
            } else {
                null
            }
        }.also {
            results.addAll(it)
        }
        return results
    }

    /**
     * The mutex serializes the read-check-write of pushVersion and pkInfo across concurrent pushes
     * and requests. A payload without data is ignored and the version stays as it was.
     */
    private suspend fun handleInfo(newInfo: MicCharmPkInfo) = withContext(Dispatcher.WENEXT_THREAD_POOL) { infoMutex.withLock {
        // 处理 PK 推送消息
        val data = newInfo.data ?: return@withContext
        val pkGameId = newInfo.pkGameId
        val newPushVersion = data.pushVersion

        // 版本号规则：只接受当前 PK 传过来版本号一致或者更新的版本号
        if (pushVersion > newPushVersion) {
            // Only strictly older versions are dropped: with 5 stored, 4 is rejected and 5 is
            // processed again.
            Logger.w(
                "tag_mic_charm_pk",
                "handleMicCharmPKInfo, version less, pkGameId:$pkGameId, currentPushVersion:$pushVersion, newPushVersion:$newPushVersion"
            )

            return@withContext
        }

        // The version is stored before the running check, so an end push raises it even when no PK
        // was recorded.
        pushVersion = newPushVersion

        // 游戏结束
        if (!data.isRunning) {
            // 重置状态，情况关联的数据
            if (pkInfo != null) {
                // The state is cleared before listeners run, so onFinished sees an empty manager.
                // The results come from the push's own maps.
                resetState()
                notifyFinished(data.diamonds, data.users)
            }
            return@withContext
        }

        // Every running push recomputes the deadline from its remaining milliseconds.
        pkEndTime = SystemClock.elapsedRealtime() + data.remainingMillis
        // 第一次接收到 pk 消息
        if (pkInfo == null) {
            // Only the first push after a reset is kept, so currentPkInfo returns that snapshot
            // while later pushes update only the timer and diamonds.
            pkInfo = newInfo
            // 首次渲染
            notifyStart(newInfo)
        }

        // The diamonds are replaced wholesale, and listeners are told on every running push even
        // when nothing changed.
        userDiamonds = data.diamonds
        notifyDiamondsChanged(data.diamonds)
    } }

    private suspend fun notifyDiamondsChanged(diamonds: Map<Long, Long>) {
        listeners.notifyAll { it.onDiamondsChanged(diamonds) }
    }

    private suspend fun notifyFinished(diamonds: Map<Long, Long>, userInfoList: Map<Long, UserInfo>) {
        val results = buildResults(diamonds, userInfoList)
        listeners.notifyAll { it.onFinished(results) }
    }

    private suspend fun notifyStart(info: MicCharmPkInfo) {
        listeners.notifyAll { it.onStart(info) }
    }

    private class EntryValueComparator<T> : Comparator<Map.Entry<Long, Long>> {
        override fun compare(o1: Map.Entry<Long, Long>, o2: Map.Entry<Long, Long>): Int {
            // Swapping the arguments gives descending order.
            return compareValues(o2.value, o1.value)
        }
    }

    override fun onRoomIn(roomId: Long, flowStateInfo: FlowStateInfo) {
        super.onRoomIn(roomId, flowStateInfo)
        // Fetches the current state so a PK already running is picked up without waiting for a
        // push.
        launch {
            getMicCharmPKInfo(roomId)
        }
    }

    override fun onRoomLeaved(roomId: Long, flowStateInfo: FlowStateInfo) {
        super.onRoomLeaved(roomId, flowStateInfo)
        launch {
            // Taking the mutex keeps the reset from interleaving with handleInfo. Leaving reports
            // no finish to listeners.
            infoMutex.withLock { resetState() }
        }
    }

    /** The names the room screens call on the class: the manager's PK and the view model of a screen. */
    companion object {
        /**
         * ViewModelProvider hands back the same instance for the same owner.
         */
        fun provideMicCharmPKViewModel(owner: ViewModelStoreOwner): MicCharmPKViewModel2 =
            ViewModelProvider(owner)[MicCharmPKViewModel::class.java]

        /**
         * Delegates to the shared micCharmPKManager instance.
         */
        fun currentPkInfo(): MicCharmPkInfo? = micCharmPKManager.currentPkInfo()

        fun currentPk(): MicCharmPkInfo? = currentPkInfo()

        /** Whether the play center shows the super gift entrance: no config or push of the program carries that switch, so it stays off. */
        fun isShowSuperGift(): Boolean = false
    }
}
