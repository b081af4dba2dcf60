/*
 * Supplies the room socket service, looked up from the app's network service each time it is
 * invoked.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import com.lanlatix.weparty.App
import service.RoomSocketService

private class RoomSocketServiceProvider : () -> RoomSocketService {
    override fun invoke(): RoomSocketService = App.instance.getNetworkService().getSocketService(RoomSocketService::class.java)
}
