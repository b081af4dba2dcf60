/*
 * Carries one task type, and when invoked with a listener reports that all tasks of that type are
 * complete.
 */
package com.lanlatix.weparty.roomtask.manager

internal class TaskCompleteCallback(
    private val taskType: Int
) : Function1<RoomTaskApi.Listener, Unit> {
    override fun invoke(listener: RoomTaskApi.Listener) {
        listener.onAllTaskComplete(taskType)
    }
}
