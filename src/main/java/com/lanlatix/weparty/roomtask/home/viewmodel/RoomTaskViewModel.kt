/*
 * Holds the room task screen's state as LiveData: task counts, current task, bonus info, a sorted
 * task list, reward results and a finish flag. It registers with the room task manager during
 * construction and unregisters in onCleared. Manager callbacks and the public refresh methods each
 * launch a coroutine in viewModelScope that reads from the manager and publishes the values. The
 * two network actions go through a lazily built HTTP service. Callers get results by observing the
 * getters, except exchangeCoinBonus, which returns its own LiveData.
 */
package com.lanlatix.weparty.roomtask.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import androidx.lifecycle.viewModelScope
import com.lanlatix.weparty.module.roomtask.data.ExchangeAladdinCoinBonusReq
import com.lanlatix.weparty.module.roomtask.data.TaskInfo
import com.lanlatix.weparty.roomtask.manager.RoomTaskApi
import com.lanlatix.weparty.roomtask.manager.getRoomTaskManager
import com.lanlatix.weparty.roomtask.viewmodel.RoomTaskViewModelContract
import roomtaskhttp.RoomTaskHttpService
import bonus.BonusInfo as AladdinInfo
import logging.Logger
import resource.Resource
import resource.toResource
import kotlinx.coroutines.launch

internal class RoomTaskViewModel : BaseViewModel(), RoomTaskViewModelContract, RoomTaskApi.Listener {
    /**
     * The service is only looked up on the first network call, so a model that never exchanges or
     * takes a reward never touches the network service.
     */
    private val roomTaskHttpService by lazy {
        App.instance.getNetworkService().getService(RoomTaskHttpService::class.java)
    }
    private val taskCount = MutableLiveData<Int>()
    override fun getTaskCount(): MutableLiveData<Int> {
        return taskCount
    }

    private val aladdinInfo = MutableLiveData<AladdinInfo>()
    override fun getAladdinInfoLiveData(): MutableLiveData<AladdinInfo> {
        return aladdinInfo
    }


    private val currentTask = MutableLiveData<TaskInfo>()
    override fun getCurrentTask(): MutableLiveData<TaskInfo> {
        return currentTask
    }

    private val allTasksComplete = MutableLiveData<Boolean>()
    override fun getAllTasksComplete(): MutableLiveData<Boolean> {
        return allTasksComplete
    }

    private val completedTaskCount = MutableLiveData<Int>()
    fun getCompletedTaskCount(): MutableLiveData<Int> {
        return completedTaskCount
    }

    private val taskList = MutableLiveData<List<TaskInfo>>()
    fun getTaskList(): MutableLiveData<List<TaskInfo>> {
        return taskList
    }

    /**
     * Listener registration is paired with removal in onCleared; if that removal went away, the
     * manager would keep calling into a cleared model.
     */
    init {
        getRoomTaskManager().addListener(this)
    }

    private val rewardCode = MutableLiveData<Int>()
    fun getRewardCode(): MutableLiveData<Int> {
        return rewardCode
    }

    private val rewardTask = MutableLiveData<TaskInfo>()
    fun getRewardTask(): MutableLiveData<TaskInfo> {
        return rewardTask
    }

    private val finished = MutableLiveData<Boolean>()
    fun getFinished(): MutableLiveData<Boolean> {
        return finished
    }

    override fun onCleared() {
        super.onCleared()
        getRoomTaskManager().removeListener(this)
    }

    /**
     * prepareTaskInfo runs first so the manager reads below see prepared data. A count of 0
     * publishes only taskCount and returns early, so the completed count, bonus info and current
     * task keep their earlier values.
     */
    override fun getRoomTaskInfo(queryTotalCoin: Boolean) {
        viewModelScope.launch {
            getRoomTaskManager().prepareTaskInfo(queryTotalCoin)
            val count = getRoomTaskManager().getTaskType()
            taskCount.setLiveValue(count)
            if (count == 0) {
                Logger.i("RoomTaskViewModel", "refreshTaskList: ")
                return@launch
            }

            val completedCount = getRoomTaskManager().getRoomTaskState()
            completedTaskCount.setLiveValue(completedCount)

            aladdinInfo.setLiveValue(getRoomTaskManager().getAladdinBonusInfo())
            currentTask.setLiveValue(getRoomTaskManager().getCurrentTaskInfo())
        }
    }


    /**
     * The new bonus info is built from the callback arguments alone, without asking the manager
     * again.
     */
    override fun onCoinBonusChanged(coinBonusCanTake: Long, totalCoinBonus: Long, aladdinStatus: Int) {
        viewModelScope.launch {
            val newAladdinInfo = AladdinInfo(coinBonusCanTake, totalCoinBonus, aladdinStatus)
            aladdinInfo.setLiveValue(newAladdinInfo)
        }
    }

    override fun onTaskFinish(task: TaskInfo) {
        viewModelScope.launch {
            aladdinInfo.setLiveValue(getRoomTaskManager().getAladdinBonusInfo())
            currentTask.setLiveValue(getRoomTaskManager().getCurrentTaskInfo())
        }
    }

    /**
     * Only taskType 1 sets the flag. Other types are ignored, and nothing here ever resets the
     * flag to false.
     */
    override fun onAllTaskComplete(taskType: Int) {
        viewModelScope.launch {
            if (taskType == 1) {
                allTasksComplete.setLiveValue(true)
            }
        }
    }


    fun refreshCurrentRoomTask() {
        viewModelScope.launch {
            currentTask.setLiveValue(getRoomTaskManager().getCurrentTaskInfo())
        }
    }

    fun refreshCoinBonus() {
        viewModelScope.launch {
            aladdinInfo.setLiveValue(getRoomTaskManager().getAladdinBonusInfo())
            currentTask.setLiveValue(getRoomTaskManager().getCurrentTaskInfo())
        }
    }

    /**
     * Each call gets a fresh LiveData, so an observer sees only the result of its own exchange. On
     * success it publishes (true, addValue), with a missing body giving 0. It then asks the
     * manager to refresh the bonus.
     */
    override fun exchangeCoinBonus(roomId: Long): MutableLiveData<Pair<Boolean, Long>> {
        val exchangeCoinBonusLiveData = MutableLiveData<Pair<Boolean, Long>>()
        viewModelScope.launch {
            val request = ExchangeAladdinCoinBonusReq(roomId = roomId)
            when (val result = roomTaskHttpService.exchangeCoinBonus(request).toResource()) {
                is Resource.Success -> {
                    val data = result.response.data
                    exchangeCoinBonusLiveData.setLiveValue(Pair(true, data?.addValue ?: 0L))
                    getRoomTaskManager().refreshCoinBonus()
                }
                else -> {
                    // Any result that is not Success lands here. A Failure with serverCode 500
                    // gives (false, 500), and a result of any other kind gives (false, 0).
                    val serverCode = (result as? Resource.Failure)?.error?.serverCode ?: 0
                    exchangeCoinBonusLiveData.setLiveValue(Pair(false, serverCode.toLong()))
                }
            }
        }
        return exchangeCoinBonusLiveData
    }

    internal fun getAladdinInfo() {
        viewModelScope.launch {
            aladdinInfo.setLiveValue(getRoomTaskManager().getAladdinBonusInfo())
        }
    }

    internal fun getRoomTaskList() {
        viewModelScope.launch {
            val currentTaskList = getRoomTaskManager().getTaskInfoList()
            taskList.setLiveValue(sortTaskList(currentTaskList))
        }
    }

    // Moves tasks with status 2 to the end, keeping the order within each group
    private fun sortTaskList(currentTaskList: List<TaskInfo>): List<TaskInfo> {
        // For example, statuses [1, 2, 0, 2] come out as [1, 0, 2, 2]. An empty input gives an
        // empty list.
        val revList = mutableListOf<TaskInfo>()
        val bottomList = mutableListOf<TaskInfo>()
        for (i in currentTaskList) {
            if (i.taskStatus == 2) {
                bottomList.add(i)
            } else {
                revList.add(i)
            }
        }
        revList.addAll(bottomList)
        return revList
    }

    /**
     * Like getRoomTaskList, this publishes the sorted result, but it takes the list from
     * refreshRoomTaskList instead of getTaskInfoList.
     */
    internal fun refreshTaskList() {
        viewModelScope.launch {
            val currentTaskList = getRoomTaskManager().refreshRoomTaskList()
            taskList.setLiveValue(sortTaskList(currentTaskList))
        }
    }

    internal fun goFinish() {
        viewModelScope.launch {
            finished.setLiveValue(true)
        }
    }

    internal fun takeReward(activityId: Long, taskId: Int) {
        viewModelScope.launch {
            // Only Failure counts as an error. Every other result is treated as success and
            // reported with code 200.
            when (val result = roomTaskHttpService.takeReward(activityId, taskId).toResource()) {
                is Resource.Failure -> {
                    rewardCode.setLiveValue(result.error.serverCode)
                }
                else -> {
                    // rewardTask is set before rewardCode, so an observer reacting to 200 can
                    // already read the task. If no task matches, rewardTask keeps its previous
                    // value even though 200 is still published.
                    val completedTask = getRoomTaskManager().findTaskInfo(activityId, taskId)
                    completedTask?.apply {
                        rewardTask.setLiveValue(completedTask)
                    }
                    rewardCode.setLiveValue(200)
                }
            }
        }
    }

    companion object
}
