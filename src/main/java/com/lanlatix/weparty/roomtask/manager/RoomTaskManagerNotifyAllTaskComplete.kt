/*
 * Sends a completion action carrying the given task type through taskInfoListCache.
 */
package com.lanlatix.weparty.roomtask.manager

private suspend fun RoomTaskManager.notifyAllTaskComplete(taskType: Int) {
    taskInfoListCache.dispatch(TaskCompleteCallback(taskType))
}
