/*
 * Wraps the given task info in a finish action and sends it through taskInfoListCache.
 */
package com.lanlatix.weparty.roomtask.manager

import com.lanlatix.weparty.roomtask.data.TaskInfo

private suspend fun RoomTaskManager.notifyRoomTaskFinish(taskInfo: TaskInfo) {
    taskInfoListCache.dispatch(RoomTaskFinishCallback(taskInfo))
}
