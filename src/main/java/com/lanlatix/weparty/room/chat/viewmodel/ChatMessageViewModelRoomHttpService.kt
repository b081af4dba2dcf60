package com.lanlatix.weparty.room.chat.viewmodel

import com.lanlatix.weparty.App
import roomservice.RoomHttpService

/**
 * Each invoke asks the app network for the service; nothing is held here.
 */
internal object ChatMessageViewModelRoomHttpService : Function0<RoomHttpService> {
    override fun invoke(): RoomHttpService =
        App.instance().network().createHttpService(RoomHttpService::class.java)
}
