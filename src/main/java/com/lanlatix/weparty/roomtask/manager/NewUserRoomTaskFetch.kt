/*
 * Suspends while the manager's task reward listener loads room task data for code 11, and returns
 * its request result as is.
 */
package com.lanlatix.weparty.roomtask.manager

import com.lanlatix.weparty.roomtask.data.RoomTaskData
import response.ServerResponse
import result.RequestResult

private suspend fun RoomTaskManager.fetchNewUserRoomTask(): RequestResult<ServerResponse<RoomTaskData>> {
    return taskRewardListener.getRoomTaskData(11)
}
