/*
 * Keeps room task and Aladdin bonus state in one process-wide instance, filled from HTTP calls and
 * server pushes and reported to listeners on the UI dispatcher. prepareTaskInfo must run first: it
 * loads coin values and the completion flags into taskCompletionMap, and getRoomTaskState over
 * those flags decides whether task lists are fetched at all. The first non-empty list, new-user
 * before diary, fills the cache and taskType. Push handlers subscribed at construction either set
 * coin values or re-fetch the list before firing finish callbacks.
 */
package com.lanlatix.weparty.roomtask.manager

import resource.Resource
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.network.PushHandler
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.roomtask.data.TaskInfo
import app.util.collect.ObserverList
import log.Logger
import resource.toResource
import roomtaskhttp.RoomTaskHttpService
import bonus.BonusInfo as AladdinBonusInfo
import bonus.RoomTaskFinishNotify
import bonus.BonusNotify as AladdinAddCoinNotify
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Launched work runs on a SupervisorJob with the WENEXT_THREAD_POOL dispatcher, so one failing
 * coroutine does not cancel the others or the scope.
 */
class RoomTaskManager : RoomTaskApi, CoroutineScope by CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL){
    companion object {
        /**
         * Full URLs of four videos, built once when the companion is first touched, then handed to
         * the prefetch in downloadNecessaryResource.
         */
        val videoUrls = listOf(
            App.instance.getOssService().getFullUrl("/room_task/aladdin/draw_lottery.mp4"),
            App.instance.getOssService().getFullUrl("/room_task/aladdin/unclaimed.mp4"),
            App.instance.getOssService().getFullUrl("/room_task/aladdin/coins.mp4"),
            App.instance.getOssService().getFullUrl("/room_task/aladdin/blow_up.mp4")
        )
    }

    /**
     * 0：没任务
     * 1：新人
     * 2：日记本
     */
    @get:JvmName("taskTypeValue")
    var taskType = 0
    /**
     * Entry coin value; when it is zero or below, getBonusStatus decides from task statuses
     * instead of returning 1.
     */
    var currencyValue = 0L
    /**
     * Replaced by HTTP refreshes but incremented by each bonus push.
     */
    var totalCurrencyValue = 0L

    /**
     * Holds flags for keys 1 to 3; putAll merges, so without a fresh taskInfo the previous flags
     * stay in force.
     */
    var taskCompletionMap = ConcurrentHashMap<Int, Boolean>()
    /**
     * addIfAbsent keeps a listener registered at most once; every notification iterates this list
     * on the UI dispatcher.
     */
    private val listeners = ObserverList<RoomTaskApi.Listener>()

    private val roomTaskHttpService by lazy {
        App.instance.getNetworkService().getService(RoomTaskHttpService::class.java)
    }
    /**
     * Current task list; replaceAll swaps the whole content after a successful load, and readers
     * work on snapshot() results.
     */
    private val taskInfoListCache by lazy {
        ObserverList<TaskInfo>()
    }

    override fun addListener(listener: RoomTaskApi.Listener) {
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: RoomTaskApi.Listener) {
        listeners.remove(listener)
    }

    /**
     * Prefers the first task with status 1, then the first with status 0; for statuses [2, 0, 1]
     * it returns the third task, and null when neither status occurs.
     */
    override suspend fun getCurrentTaskInfo(): TaskInfo? {
        val list = taskInfoListCache.snapshot()
        return list.firstOrNull { it.taskStatus == 1 } ?: list.firstOrNull { it.taskStatus == 0 }
    }

    override suspend fun refreshRoomTaskList(): List<TaskInfo> {
        val taskList = mutableListOf<TaskInfo>()
        val newUserDef = coroutineScope {
            async { roomTaskHttpService.getNewUserRoomTask().toResource() }
        }
        val diaryDef = coroutineScope {
            async { roomTaskHttpService.getDiaryRoomTask().toResource() }
        }

        val newUserRlt = newUserDef.await()
        val diaryRlt = diaryDef.await()
        // Both requests must succeed; otherwise cache and taskType keep their earlier values, only
        // an error is logged, and an empty list is returned.
        if (newUserRlt is Resource.Success && diaryRlt is Resource.Success) {
            val ntd = newUserRlt.data.data
            val dtd = diaryRlt.data.data
            // New-user items win: with 3 new-user items and 5 diary items the list holds the 3 and
            // type is 1; both empty or null clears the cache and gives 0.
            val type = when {
                //1：新人
                ntd != null && ntd.dailyTaskItems.isNotEmpty() -> {
                    // Stamping activityId onto each item lets findTaskInfo match a push by
                    // activityId and taskId.
                    for (taskInfo in ntd.dailyTaskItems) {
                        taskInfo.activityId = ntd.activityId
                        taskList.add(taskInfo)
                    }
                    1
                }
                //2：日记本
                dtd != null && dtd.dailyTaskItems.isNotEmpty() -> {
                    for (taskInfo in dtd.dailyTaskItems) {
                        taskInfo.activityId = dtd.activityId
                        taskList.add(taskInfo)
                    }
                    2
                }
                else -> 0
            }
            // The cache is replaced before taskType is set, so a reader in between can see new
            // tasks with the old type.
            taskInfoListCache.replaceAll(taskList)
            taskType = type
        } else {
            Logger.e(
                "RoomTaskManager",
                "prepareTaskInfo: fail, for getTaskInfo fail, newUserTaskRlt:$newUserRlt, diaryTaskRlt:$diaryRlt"
            )
        }
        return taskList
    }

    /**
     * Asks with argument 1; on failure currencyValue drops to 0 while totalCurrencyValue keeps its
     * last value, and listeners are notified either way.
     */
    override suspend fun refreshCoinBonus() {
        val roomTaskHttpRlt = roomTaskHttpService.getAladdinInfo(1).toResource()
        // Same lock as handleAladdinAddCoinNotify, so a push cannot land between the two field
        // writes.
        synchronized(this) {
            if (roomTaskHttpRlt is Resource.Success) {
                currencyValue = roomTaskHttpRlt.data.data?.currencyValue ?: 0L
                totalCurrencyValue = roomTaskHttpRlt.data.data?.totalCurrencyValue ?: 0L
            } else {
                currencyValue = 0L
            }
        }
        notifyAladdinBonusChanged()
    }

    override suspend fun prepareTaskInfo(isOpenAladdin: Boolean) {
        //阿拉丁灯接口
        val roomTaskHttpRlt = roomTaskHttpService.getAladdinInfo(if (isOpenAladdin) 1 else 0).toResource()
        // A failed request returns before touching any state, leaving flags, coins and cache from
        // the previous call.
        if (roomTaskHttpRlt !is Resource.Success) {
            Logger.e("RoomTaskManager", "prepareTaskInfo fail, $roomTaskHttpRlt")
            return
        }

        //总任务列表
        val taskInfo = hashMapOf<Int, Boolean>()
        // Only keys 1 to 3 are read and a flag is true only for the value 1; a missing key becomes
        // false. A null taskInfo leaves the map unchanged.
        roomTaskHttpRlt.data.data?.taskInfo?.let {
            taskInfo[1] = it[1] == 1
            taskInfo[2] = it[2] == 1
            taskInfo[3] = it[3] == 1
        }
        taskCompletionMap.putAll(taskInfo)


        //阿拉丁灯的入口币值
        currencyValue = roomTaskHttpRlt.data.data?.currencyValue ?: 0L
        //阿拉丁灯总币值
        totalCurrencyValue = roomTaskHttpRlt.data.data?.totalCurrencyValue ?: 0L

        //无任务状态时不再拉取任务列表
        val roomTaskState = getRoomTaskState()
        // State 0 means no flag is set, so no list is fetched and the cache and taskType from
        // earlier calls stay as they were.
        if (roomTaskState == 0) {
            Logger.i(
                "RoomTaskManager",
                "prepareTaskInfo return, for current user is invalid"
            )
            return
        }
        val taskList = mutableListOf<TaskInfo>()
        val newUserDef = coroutineScope {
            async { roomTaskHttpService.getNewUserRoomTask().toResource() }
        }

        val diaryDef = coroutineScope {
            async { roomTaskHttpService.getDiaryRoomTask().toResource() }
        }

        val newUserRlt = newUserDef.await()
        val diaryRlt = diaryDef.await()
        if (newUserRlt is Resource.Success && diaryRlt is Resource.Success) {
            val ntd = newUserRlt.data.data
            val dtd = diaryRlt.data.data
            // Unlike refreshRoomTaskList, taskType is assigned here before the cache is replaced.
            taskType = when {
                //1：新人
                ntd != null && ntd.dailyTaskItems.isNotEmpty() -> {
                    for (taskInfo in ntd.dailyTaskItems) {
                        taskInfo.activityId = ntd.activityId
                        taskList.add(taskInfo)
                    }
                    1
                }
                //2：日记本
                dtd != null && dtd.dailyTaskItems.isNotEmpty() -> {
                    for (taskInfo in dtd.dailyTaskItems) {
                        taskInfo.activityId = dtd.activityId
                        taskList.add(taskInfo)
                    }
                    2
                }
                else -> 0
            }
            // Video prefetch follows every successful load, even when the resulting taskType is 0.
            taskInfoListCache.replaceAll(taskList)
            //提前下载资源
            downloadNecessaryResource()
        } else {
            Logger.e(
                "RoomTaskManager",
                "prepareTaskInfo: fail, for getTaskInfo fail, newUserTaskRlt:$newUserRlt, diaryTaskRlt:$diaryRlt"
            )
        }
    }

    /**
     * Flags 2 and 3 outrank flag 1: {1:true, 3:true} gives 2, {1:true} gives 1, and an empty map
     * gives 0.
     */
    override fun getRoomTaskState(): Int {
        //0：无任务
        //2 或 3 为 true 时返回 2，否则 1 为 true 时返回 1
        return when (true) {
            (taskCompletionMap[2] == true), (taskCompletionMap[3] == true) -> {
                2
            }

            (taskCompletionMap[1] == true) -> {
                1
            }
            else -> {
                0
            }
        }
    }

    /**
     * Returns null while taskType is 0 even if the cache still has items; both activityId and
     * taskId must match.
     */
    override suspend fun findTaskInfo(activityId: Long, taskId: Int): TaskInfo? {
        if (taskType == 0)
            return null
        val list = taskInfoListCache.snapshot()
        return list.firstOrNull { it.activityId == activityId && it.taskId == taskId }
    }

    override suspend fun getTaskInfoList(): List<TaskInfo> {
        return taskInfoListCache.snapshot()
    }

    override suspend fun getAladdinBonusInfo(): AladdinBonusInfo {
        return AladdinBonusInfo(currencyValue, totalCurrencyValue, getBonusStatus())
    }

    /**
     * A stored type of 1 with all completion flags false still reports 0.
     */
    override fun getTaskType(): Int {
        if (getRoomTaskState() == 0)
            return 0
        return taskType
    }

    /**
     * Returns at once; the download runs on the manager's own scope.
     */
    fun downloadNecessaryResource() {
        //下载视频资源
        launch {
            RoomTaskResourceManager.downloadVideoResources(videoUrls)
        }
    }

    /**
     * Positive currencyValue gives 1; otherwise 2 if any task has status 1, else 0. With
     * currencyValue 0 and statuses [2, 1] the result is 2.
     */
    private fun getBonusStatus(): Int {
        return if (currencyValue <= 0L) {
            val taskList = taskInfoListCache.snapshot()
            val notFinished = taskList.firstOrNull { it.taskStatus == 1 }
            if (notFinished != null) {
                2
            } else {
                0
            }
        } else {
            1
        }
    }

    /**
     * 监听后端TASK信息通知
     */
    private inner class TaskRewardListener : PushHandler<RoomTaskFinishNotify>() {
        /**
         * Push URI this handler is registered for; isValid below drops null payloads before
         * onPush.
         */
        private val uri = "TASK_TAKE_REWARD"

        override fun onPush(data: RoomTaskFinishNotify) {
            handleRoomFinishNotify(data)
        }

        override fun getUri(): String {
            return uri
        }

        override fun isValid(notify: RoomTaskFinishNotify?): Boolean {
            return notify != null
        }
    }

    private inner class AladdinBonusListener : PushHandler<AladdinAddCoinNotify>() {
        private val uri = "URI_USER_ADD_ALADDIN_BONUS_NOTIFY"

        override fun onPush(data: AladdinAddCoinNotify) {
            handleAladdinAddCoinNotify(data.currencyValue, data.addValue)
        }

        override fun getUri(): String {
            return uri
        }

        override fun isValid(notify: AladdinAddCoinNotify?): Boolean {
            return notify != null
        }
    }

    /**
     * Subscribing inside the initializer registers both handlers as soon as the manager is built;
     * the fields above are already created when the first push arrives.
     */
    private val taskRewardListener = TaskRewardListener().apply {
        App.instance.getNetworkService().subscribeNotify(this)
    }

    private val aladdinBonusListener = AladdinBonusListener().apply {
        App.instance.getNetworkService().subscribeNotify(this)
    }

    /**
     * Currency is replaced and the total incremented: total 100, currency 30, addCoin 20 gives
     * currency 30 and total 120. The push thread returns immediately.
     */
    fun handleAladdinAddCoinNotify(aladdinCurrency: Long, addCoin: Long) {
        launch {
            synchronized(this@RoomTaskManager) {
                currencyValue = aladdinCurrency
                totalCurrencyValue += addCoin
            }
            notifyAladdinBonusChanged()
        }
    }

    fun notifyRoomTaskFinish(taskInfo: TaskInfo) {
        launch {
            withContext(Dispatcher.UI) {
                listeners.forEach {
                    it.onTaskFinish(taskInfo)
                }
            }
        }
    }

    /**
     * The list is re-fetched first so the cached task carries its new status; if that refresh
     * fails, the older cache is searched.
     */
    fun handleRoomFinishNotify(notify: RoomTaskFinishNotify) {
        launch {
            refreshRoomTaskList()
            val taskInfo = findTaskInfo(notify.activityId, notify.taskId)
            if (taskInfo == null) {
                Logger.i(
                    "RoomTaskManager",
                    "handleRoomFinishNotify return, for can not find TaskInfo from cache."
                )
                return@launch
            }
            //回调具体的任务状态
            notifyRoomTaskFinish(taskInfo)
            //任务全部完成的回调
            val taskList = taskInfoListCache.snapshot()
            // All-complete fires only when every cached task has status 2, and it passes the
            // stored taskType field, not getTaskType().
            val hasRuningTask = taskList.firstOrNull { it.taskStatus != 2 }
            if (hasRuningTask == null) {
                notifyAllTaskComplete(taskType)
            }
        }
    }

    /**
     * Values are read when the UI block runs, not at call time, so a later update may already be
     * included.
     */
    fun notifyAladdinBonusChanged() {
        launch {
            withContext(Dispatcher.UI) {
                listeners.forEach {
                    it.onCoinBonusChanged(currencyValue, totalCurrencyValue, getBonusStatus())
                }
            }
        }
    }

    /**
     * The parameter shadows the taskType field; listeners receive whatever the caller passes.
     */
    fun notifyAllTaskComplete(taskType: Int) {
        launch {
            withContext(Dispatcher.UI) {
                listeners.forEach {
                    it.onAllTaskComplete(taskType)
                }
            }
        }
    }
}

/**
 * Kotlin's default lazy is synchronized, so concurrent first calls still create one manager and
 * one set of push subscriptions.
 */
private val roomTaskManagerLazy = lazy { RoomTaskManager() }

fun getRoomTaskManager(): IRoomTaskManager = roomTaskManagerLazy.value
