package com.lanlatix.weparty.roomtask.manager

/**
 * Holds the taskType given at construction and passes it unchanged to each invoked listener.
 */
internal class TaskCompleteCallback(
    private val taskType: Int
) : Function1<RoomTaskCallbacks.RoomTaskListener, Unit> {
    override fun invoke(listener: RoomTaskCallbacks.RoomTaskListener) {
        listener.onAllTaskComplete(taskType)
    }
}
