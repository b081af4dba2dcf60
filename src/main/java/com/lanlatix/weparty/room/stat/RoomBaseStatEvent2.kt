package com.lanlatix.weparty.room.stat

import com.lanlatix.frame.statistics.BaseStatEvent

/**
 * Base of the room's stat events that carry the room and its owner.
 */
abstract class RoomBaseStatEvent2(eventId: String) : BaseStatEvent(eventId) {

    open val roomId = EventParam("room_id")

    val ownerUid = EventParam("owner_uid")
}
