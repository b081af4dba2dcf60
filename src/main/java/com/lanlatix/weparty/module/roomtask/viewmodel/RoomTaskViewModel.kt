package com.lanlatix.weparty.module.roomtask.viewmodel

import androidx.lifecycle.o0000_2
import bonus.BonusInfo
import com.lanlatix.weparty.module.roomtask.data.TaskInfo

/**
 * Callers depend only on this contract; results come back through the returned holders.
 */
interface RoomTaskViewModel {

    fun setLoading(isLoading: Boolean)

    fun checkCountdown(endTime: Long): o0000_2<Pair<Boolean, Long>>

    val loadingLiveData: o0000_2<Boolean>

    val countLiveData: o0000_2<Int>

    val rewardStateLiveData: o0000_2<BonusInfo>

    val taskInfoLiveData: o0000_2<TaskInfo>
}
