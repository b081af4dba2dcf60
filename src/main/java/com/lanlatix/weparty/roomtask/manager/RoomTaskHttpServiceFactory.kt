/*
 * Obtains a RoomTaskHttpService from the application's network service, the same lookup
 * RoomTaskManager does lazily.
 */
package com.lanlatix.weparty.roomtask.manager

import com.lanlatix.weparty.App
import roomtaskhttp.RoomTaskHttpService

internal fun createRoomTaskHttpService(): RoomTaskHttpService {
    return App.instance.getNetworkService().getService(RoomTaskHttpService::class.java)
}
