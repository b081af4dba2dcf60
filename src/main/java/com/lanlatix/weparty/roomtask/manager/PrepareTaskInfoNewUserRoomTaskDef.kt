/*
 * Starts fetchNewUserRoomTask as an async child of the receiving scope and returns its Deferred,
 * so callers can await it alongside other work.
 */
package com.lanlatix.weparty.roomtask.manager

import resource.Resource
import com.lanlatix.weparty.roomtask.data.RoomTaskData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import app.socket.ApiResponse

internal fun CoroutineScope.prepareNewUserRoomTaskDef(
    manager: RoomTaskManager
): Deferred<Resource<ApiResponse<RoomTaskData>>> = async { fetchNewUserRoomTask(manager) }
