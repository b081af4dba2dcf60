/*
 * Contract for a room-task view model: mutable LiveData for loading state, a count, the reward
 * state and task info, plus a countdown check that returns a flag-and-number LiveData.
 */
package com.lanlatix.weparty.module.roomtask.viewmodel

import androidx.lifecycle.MutableLiveData
import bonus.BonusInfo
import com.lanlatix.weparty.module.roomtask.data.TaskInfo

interface RoomTaskViewModel {

    fun setLoading(isLoading: Boolean)

    fun checkCountdown(endTime: Long): MutableLiveData<Pair<Boolean, Long>>

    val loadingLiveData: MutableLiveData<Boolean>

    val countLiveData: MutableLiveData<Int>

    val rewardStateLiveData: MutableLiveData<BonusInfo>

    val taskInfoLiveData: MutableLiveData<TaskInfo>
}
