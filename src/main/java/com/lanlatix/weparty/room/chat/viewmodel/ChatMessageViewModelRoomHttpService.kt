/*
 * Provides the room HTTP service when invoked as a no-argument function, looking it up from the
 * app's network service on each call.
 */
package com.lanlatix.weparty.room.chat.viewmodel

import com.lanlatix.weparty.App
import service.RoomHttpService

internal object ChatMessageViewModelRoomHttpService : Function0<RoomHttpService> {
    override fun invoke(): RoomHttpService =
        App.instance.getNetworkService().getService(RoomHttpService::class.java)
}
