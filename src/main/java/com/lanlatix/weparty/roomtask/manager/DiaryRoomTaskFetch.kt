/*
 * Suspends while the manager's task reward listener loads room task data for code 12, and returns
 * its request result as is.
 */
package com.lanlatix.weparty.roomtask.manager

import com.lanlatix.weparty.roomtask.data.RoomTaskData
import response.ServerResponse
import result.RequestResult

internal suspend fun RoomTaskManager.fetchDiaryRoomTask(): RequestResult<ServerResponse<RoomTaskData>> {
    return taskRewardListener.getRoomTaskData(12)
}
