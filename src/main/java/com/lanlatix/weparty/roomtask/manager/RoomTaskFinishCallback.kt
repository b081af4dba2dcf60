package com.lanlatix.weparty.roomtask.manager

import com.lanlatix.weparty.roomtask.data.TaskInfo

/**
 * Each listener invoked gets this same TaskInfo instance, not a separate one.
 */
internal class RoomTaskFinishCallback(
    private val taskInfo: TaskInfo
) : Function1<RoomTaskCallbacks.RoomTaskListener, Unit> {
    override fun invoke(listener: RoomTaskCallbacks.RoomTaskListener) {
        listener.onRoomTaskFinish(taskInfo)
    }
}
