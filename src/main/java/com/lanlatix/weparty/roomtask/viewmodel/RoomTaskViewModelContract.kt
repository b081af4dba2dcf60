package com.lanlatix.weparty.roomtask.viewmodel

import androidx.lifecycle.MutableLiveData
import bonus.BonusInfo
import com.lanlatix.weparty.module.roomtask.data.TaskInfo

/** The room task view model as the room task screens use it: task kind, the aladdin lamp, the current task. */
interface RoomTaskViewModelContract {
    /** 0: no task, 1: the new owner's tasks, 2: the diary tasks. */
    fun getTaskCount(): MutableLiveData<Int>

    fun getAladdinInfoLiveData(): MutableLiveData<BonusInfo>

    fun getCurrentTask(): MutableLiveData<TaskInfo>

    fun getAllTasksComplete(): MutableLiveData<Boolean>

    fun getRoomTaskInfo(queryTotalCoin: Boolean)

    /** (success, the coins added on success or the server's code on failure). */
    fun exchangeCoinBonus(roomId: Long): MutableLiveData<Pair<Boolean, Long>>
}
