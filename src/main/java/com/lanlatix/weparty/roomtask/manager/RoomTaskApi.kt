package com.lanlatix.weparty.roomtask.manager

import bonus.BonusInfo
import com.lanlatix.weparty.module.roomtask.data.TaskInfo

/** The room task manager as its callers use it (getRoomTaskManager()): the user's room tasks and the aladdin lamp. */
typealias IRoomTaskManager = RoomTaskApi

interface RoomTaskApi {
    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    suspend fun getCurrentTaskInfo(): TaskInfo?

    suspend fun refreshRoomTaskList(): List<TaskInfo>

    suspend fun refreshCoinBonus()

    suspend fun prepareTaskInfo(isOpenAladdin: Boolean)

    /** 0: no task, 1: the new owner's tasks, 2: the diary tasks. */
    fun getRoomTaskState(): Int

    suspend fun findTaskInfo(activityId: Long, taskId: Int): TaskInfo?

    suspend fun getTaskInfoList(): List<TaskInfo>

    suspend fun getAladdinBonusInfo(): BonusInfo

    fun getTaskType(): Int

    /** Told on the main thread. */
    interface Listener {
        fun onCoinBonusChanged(coinBonusCanTake: Long, totalCoinBonus: Long, aladdinStatus: Int)

        fun onTaskFinish(task: TaskInfo)

        fun onAllTaskComplete(taskType: Int)
    }
}
