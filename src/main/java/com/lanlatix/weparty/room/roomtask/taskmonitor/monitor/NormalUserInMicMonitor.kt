/*
 * Watches the room's mic seats and, while at least three seated users are normal accounts, runs a
 * check every 30 seconds that sends a kick request for the current room. Seat snapshots come from
 * start() or the seat listener callback. Each snapshot is resolved to profiles in a coroutine on a
 * serial dispatcher, and the normal-account uids replace uidCache. The cache size decides whether
 * the scheduled timer is started or cancelled, and isStarted keeps late coroutines from restarting
 * the timer after stop().
 */
package com.lanlatix.weparty.room.roomtask.taskmonitor.monitor

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.App
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.lanlatix.weparty.module.room.data.MicSeatInfo
import service.RoomHttpService
import roomrequest.MicKickRequest
import listener.SeatListener
import resource.Resource
import app.util.collect.ObserverList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

/**
 * 普通用户监视器
 * 核心逻辑：监听麦位普通用户数量并判定阈值，满足条件时启动定时检测
 */
class NormalUserInMicMonitor : TaskMonitor, SeatListener, CoroutineScope {


    // 监控定时任务
    private var monitorFuture: ScheduledFuture<*>? = null
    /**
     * Written by start() and stop() on the caller's thread and read by startMonitorTimer() from
     * coroutine threads, so it is volatile.
     */
    @Volatile
    private var isStarted = false
    // 定时器执行器
    private val monitorExecutor by lazy { Dispatcher.newSerialScheduledExecutor() }
    // 协程作用域
    private val monitorScope = CoroutineScope(SupervisorJob() + Dispatcher.newSerialDispatcher())
    // 缓存数据
    private val uidCache = ObserverList<Long>()
    private val httpService: RoomHttpService by lazy {
        App.instance.getNetworkService().getService(RoomHttpService::class.java)
    }

    // 定时检测任务（30秒周期）
    private val monitorCheckRunnable: Runnable by lazy {
        // Runs on monitorExecutor at each period and re-reads the threshold every tick; the kick
        // itself is launched as a coroutine, so the executor thread only does the check.
        Runnable {
            if (hasEnoughNormalUsers()) {
                sendKickRequest()  // 定时检测触发业务条件，发送踢人请求
            } else {
                onMonitorIdle()  // 定时检测不满足条件
            }
        }
    }

    override fun start() {
        if (isMonitorRunning()){
            return
        }
        isStarted = true
        getRoomService().getSeatController().addListener(this)
        val currentMicList = getRoomService().getSeatController().getMicSeats().values
        // Empty seats are dropped by the uid > 0 filter; for example, seats with uids 0, 7 and 9
        // give the set {7, 9}.
        val micUidSet = currentMicList.filter { it.uid > 0 }.map { it.uid }.toSet()
        refreshMonitorData(micUidSet) // 刷新缓存
        // This check reads the cache as it stands before the launched refresh completes; the
        // refresh repeats the check once the profiles arrive.
        if (hasEnoughNormalUsers()){
            startMonitorTimer()  // 检测到阈值，启动定时器
        }
    }

    override fun stop() {
        isStarted = false
        stopMonitorTimer()
        getRoomService().getSeatController().removeListener(this)
        // Clearing the cache makes hasEnoughNormalUsers() false until the next refresh.
        uidCache.clear() // 清空缓存
    }

    override val coroutineContext: CoroutineContext
        get() = monitorScope.coroutineContext


    /**
     * 刷新缓存UID
     */
    private fun refreshMonitorData(micUidSet: Set<Long>) {
        launch{
            // 获取用户信息
            val result = ProfileManager.getUserInfos(micUidSet)
            // On a failed lookup the cache keeps its previous contents and the timer is left as it
            // is.
            if (result is Resource.Success){
                val userInfoMap = result.data
                val normalMicUids = userInfoMap.values.filter { it.isNormalAccount() }.map {
                    it.uid
                }
                // 缓存刷新
                uidCache.replaceAll(normalMicUids)
                if (hasEnoughNormalUsers()){
                    startMonitorTimer()  // 检测到阈值，启动定时器
                }
            }
        }
    }

    override fun getMonitorName(): String = "NormalUserInMicMonitor"

    override fun onMicSeatsChanged(micSeatsInfo: Map<Int, MicSeatInfo>) {
        launch {
            val micUid = micSeatsInfo.values.filter { it.uid > 0 }.map { it.uid }.toSet()
            val result = ProfileManager.getUserInfos(micUid)
            val normalMicUids = HashSet<Long>()
            // When the lookup fails the set stays empty, so a non-empty cache is cleared below and
            // the timer is stopped; for example, three cached normal users followed by a failure
            // leaves zero and cancels the check.
            if (result is Resource.Success){
                val userInfoMap = result.data
                normalMicUids.addAll(userInfoMap.values.filter { it.isNormalAccount() }.map {
                    it.uid
                }.toSet())
            }
            // The cache is replaced here, before the check below reads it.
            if (hasMicUidChanged(normalMicUids)){
                uidCache.replaceAll(normalMicUids.toList())
            }
            if (hasEnoughNormalUsers()){
                startMonitorTimer() // 变化后满足条件，启动定时器
            } else {
                stopMonitorTimer()
            }
        }
    }


    /**
     * 普通麦位用户是否满足阈值
     */
    fun hasEnoughNormalUsers() = uidCache.snapshot().size >= 3


    /**
     * 发送房间踢人http请求
     */
    fun sendKickRequest() {
        launch {
            // Without a room id the coroutine ends and no request is sent.
            val roomId = RoomManager.getRoomId() ?: return@launch
            val param = MicKickRequest.create(roomId = roomId, kickTime = 30)
            httpService.kickUser(param)
        }
    }

    /**
     * 定时检测不满足条件时调用，不做处理
     */
    fun onMonitorIdle() {
    }


    /**
     * 定时器是否运行
     */
    private fun isMonitorRunning() = monitorFuture.let { it != null && !it.isCancelled }

    /**
     * 麦位uid是否变化
     */
    private fun hasMicUidChanged(micUids: Set<Long>): Boolean {
        val cacheData = uidCache.snapshot()
        if (micUids.size != cacheData.size) return true
        // Equal sizes plus every cached uid being present means the sets are equal; cache {1, 2,
        // 3} against {1, 2, 4} passes the size test but fails on 3, so a change is reported.
        return cacheData.any { !micUids.contains(it) }
    }

    /**
     * 启动定时器
     */
    @Synchronized
    private fun startMonitorTimer() {
        // 已开启则不重复启动
        if (!isStarted || isMonitorRunning()) return
        // Clears a future that is non-null but already cancelled before the new one is assigned.
        stopMonitorTimer()
        // The first check runs 30 s after start, then every 30 s after that; every start uses the
        // same executor from newSerialScheduledExecutor.
        monitorFuture = monitorExecutor.scheduleAtFixedRate(
            /* command = */ monitorCheckRunnable,
            /* initialDelay = */ CHECK_INTERVAL_MS,
            /* period = */ CHECK_INTERVAL_MS,
            /* unit = */ TimeUnit.MILLISECONDS
        )
    }

    /**
     * 停止定时器
     */
    @Synchronized
    private fun stopMonitorTimer() {
        // cancel(true) also interrupts a check that is running at that moment.
        monitorFuture?.cancel(true)
        monitorFuture = null
    }

    companion object {
        private const val CHECK_INTERVAL_MS = 30000L
    }
}
/**
 * The first access builds one instance, and every later access shares it.
 */
val normalUserInMicMonitor: TaskMonitor by lazy { NormalUserInMicMonitor() }
