/*
 * Defines the room_quality statistics event with its parameter names, and a factory that stamps
 * each event with the current room id and owner uid read from the room service.
 */
package com.lanlatix.weparty.room.stat

import com.lanlatix.frame.statistics.StatAction
import com.lanlatix.weparty.room.sdk.service.getRoomService

class RoomQualityStatEvent(override val action: StatAction) : RoomBaseStatEvent2("room_quality") {
    val source = EventParam("source")
    val result = EventParam("result")
    val error = EventParam("error")
    val op = EventParam("op")
    val micSeatIndex = EventParam("mic_seat_index")
    val opUid = EventParam("op_uid")
    val duration = EventParam("duration")
    val mediaChannel = EventParam("media_channel")

    companion object {
        // ownerUid is passed as null when roomInfo is null; both values are read once, when the
        // event is created.
        fun create(action: StatAction): RoomQualityStatEvent {
            val stat = RoomQualityStatEvent(action)
            stat.roomId.withValue(getRoomService().roomId)
            stat.ownerUid.withValue(getRoomService().roomInfo?.ownerUid)
            return stat
        }
    }

    /**
     * Each constant supplies its action string through StatAction's value, and desc holds a label
     * for it.
     */
    enum class Action(override val value: String, val desc: String) : StatAction {
        JOIN_ROOM("join_room", "进房"),
        JOIN_CHANNEL("join_channel", "进媒体"),
        MIC_SEAT_OP("mic_seat_op", "麦位操作"),
        MEDIA_CRACK("media_crack", "媒体破解")
    }
}
