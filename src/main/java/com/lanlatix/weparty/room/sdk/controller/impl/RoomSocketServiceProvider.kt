package com.lanlatix.weparty.room.sdk.controller.impl

import com.lanlatix.weparty.App
import roomservice.RoomSocketService

private class RoomSocketServiceProvider : () -> RoomSocketService {
    /**
     * Looked up from the app injector on each call; nothing cached here.
     */
    override fun invoke(): RoomSocketService = App.get().injector().getSocketService(RoomSocketService::class.java)
}
