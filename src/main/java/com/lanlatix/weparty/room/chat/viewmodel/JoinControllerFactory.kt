/*
 * Singleton supplier that fetches the room service's join controller again on every call.
 */
package com.lanlatix.weparty.room.chat.viewmodel

import com.lanlatix.weparty.room.sdk.service.getRoomService
import controller.JoinController
import listener.JoinListener as JoinState

private object JoinControllerFactory : () -> JoinController<JoinState> {
    override fun invoke(): JoinController<JoinState> {
        return getRoomService().joinController()
    }
}
