/*
 * Supplies the room HTTP service, looked up from the app's network service each time it is
 * invoked.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import com.lanlatix.weparty.App
import service.RoomHttpService

private class RoomHttpServiceProvider : () -> RoomHttpService {
    override fun invoke(): RoomHttpService = App.instance.getNetworkService().getService(RoomHttpService::class.java)
}
