/*
 * Contract for the room task service, giving a possibly null RoomTaskViewModel for a
 * LifecycleOwner.
 */
package com.lanlatix.weparty.module.roomtask

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.module.roomtask.viewmodel.RoomTaskViewModel

interface IRoomTaskService : ServiceHolder<IRoomTaskService> {
    fun getViewModel(owner: LifecycleOwner): RoomTaskViewModel?
}
