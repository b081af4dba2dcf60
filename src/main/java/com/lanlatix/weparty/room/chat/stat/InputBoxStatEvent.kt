/*
 * Statistics event for the chat input box, with room, button and result parameters; create fills
 * the room id from the room service, while btn and result are left for callers to set.
 */
package com.lanlatix.weparty.room.chat.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction
import com.lanlatix.weparty.room.sdk.service.getRoomService

class InputBoxStatEvent(override val action: StatAction) : BaseStatEvent("input_box") {

    val roomId = EventParam("room_id")
    val btn = EventParam("btn")
    val result = EventParam("result")

    companion object {
        fun create(action: StatAction): InputBoxStatEvent {
            val event = InputBoxStatEvent(action)
            event.roomId.withValue(getRoomService().roomId)
            return event
        }
    }

    /**
     * SEND_MESSAGE reports the value "1"; desc holds a readable label.
     */
    enum class Btn(override val value: String, val desc: String) : StatAction {

        SEND_MESSAGE("1", "发送消息")

    }

}
