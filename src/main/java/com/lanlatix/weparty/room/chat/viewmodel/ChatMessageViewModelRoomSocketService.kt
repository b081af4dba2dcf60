/*
 * Provides the room socket service when invoked as a no-argument function, looking it up from the
 * app's network socket services on each call.
 */
package com.lanlatix.weparty.room.chat.viewmodel

import com.lanlatix.weparty.App
import service.RoomSocketService

internal object ChatMessageViewModelRoomSocketService : Function0<RoomSocketService> {
    override fun invoke(): RoomSocketService =
        App.instance.getNetworkService().getSocketService(RoomSocketService::class.java)
}
