/*
 * Starts fetchDiaryRoomTask as an async child of the receiving scope, returning the Deferred; its
 * cancellation follows that scope's job.
 */
package com.lanlatix.weparty.roomtask.manager

import resource.Resource
import com.lanlatix.weparty.roomtask.data.RoomTaskData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import app.socket.ApiResponse

internal fun CoroutineScope.diaryRoomTaskDef(
    manager: RoomTaskManager
): Deferred<Resource<ApiResponse<RoomTaskData>>> = async { fetchDiaryRoomTask(manager) }
