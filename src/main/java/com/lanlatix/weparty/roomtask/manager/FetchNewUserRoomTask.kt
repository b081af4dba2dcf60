package com.lanlatix.weparty.roomtask.manager

import resource.Resource
import com.lanlatix.weparty.roomtask.data.RoomTaskData
import app.socket.ApiResponse

// Task list type 11: new user room tasks
internal suspend fun fetchNewUserRoomTask(manager: RoomTaskManager): Resource<ApiResponse<RoomTaskData>> {
    // Returned without inspection, so callers must check the result for failure.
    return manager.roomTaskHttpService.getTaskList(11)
}
