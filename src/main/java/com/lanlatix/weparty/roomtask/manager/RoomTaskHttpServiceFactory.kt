package com.lanlatix.weparty.roomtask.manager

import com.lanlatix.weparty.App
import http.RoomTaskHttpService

/**
 * App.instance must already be initialised before the first call reaches here.
 */
internal fun createRoomTaskHttpService(): RoomTaskHttpService {
    return App.instance.providerFactory.createService(RoomTaskHttpService::class.java)
}
