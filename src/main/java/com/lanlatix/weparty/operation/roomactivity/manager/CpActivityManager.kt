/*
 * Suspending calls stop and start a room's CP activity from request objects and read its common
 * info by room and user, each wrapped in Resource over ApiResponse; listeners are registered and
 * unregistered separately.
 */
package com.lanlatix.weparty.operation.roomactivity.manager

import app.activity.model.CpActivityInfo
import app.socket.ApiResponse
import cpactivity.CpStartRequest
import cpactivity.CpStopRequest
import listener.CpActivityListener
import resource.Resource

/** The room CP activity manager (RoomActivityManager) as getRoomActivityManager() hands it out. */
interface CpActivityManager {
    suspend fun stopCPActivity(request: CpStopRequest): Resource<ApiResponse<Any>>
    suspend fun startCPActivity(request: CpStartRequest): Resource<ApiResponse<Any>>
    suspend fun getCPCommonActivityInfo(roomId: Long, uid: Long, switch: Boolean): Resource<ApiResponse<CpActivityInfo>>
    fun addListener(listener: CpActivityListener)
    fun removeListener(listener: CpActivityListener)
}
