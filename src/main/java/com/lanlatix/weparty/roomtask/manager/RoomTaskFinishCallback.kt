/*
 * Holds one task info, so the same finish event can be passed to each listener this action is
 * invoked with.
 */
package com.lanlatix.weparty.roomtask.manager

import com.lanlatix.weparty.module.roomtask.data.TaskInfo

internal class RoomTaskFinishCallback(
    private val taskInfo: TaskInfo
) : Function1<RoomTaskApi.Listener, Unit> {
    override fun invoke(listener: RoomTaskApi.Listener) {
        listener.onTaskFinish(taskInfo)
    }
}
