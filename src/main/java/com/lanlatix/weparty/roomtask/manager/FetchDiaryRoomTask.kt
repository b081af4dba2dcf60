/*
 * Requests the diary task list through the manager's HTTP service and returns the wrapped response
 * without inspecting it.
 */
package com.lanlatix.weparty.roomtask.manager

import resource.Resource
import com.lanlatix.weparty.roomtask.data.RoomTaskData
import app.socket.ApiResponse

// Task list type 12: diary room tasks
internal suspend fun fetchDiaryRoomTask(manager: RoomTaskManager): Resource<ApiResponse<RoomTaskData>> {
    return manager.roomTaskHttpService.getTaskList(12)
}
