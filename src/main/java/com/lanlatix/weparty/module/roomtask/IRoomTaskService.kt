package com.lanlatix.weparty.module.roomtask

import androidx.lifecycle.o0O0ooO_2
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.module.roomtask.viewmodel.RoomTaskViewModel

interface IRoomTaskService : ServiceHolder<IRoomTaskService> {
    /**
     * Returns null when the service resolves to the empty stub.
     */
    fun getViewModel(owner: o0O0ooO_2): RoomTaskViewModel?
}
