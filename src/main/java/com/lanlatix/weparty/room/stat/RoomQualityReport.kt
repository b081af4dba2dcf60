package com.lanlatix.weparty.room.stat

import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.StatAction

/**
 * One closed segment of room time (RoomDurationReporter): the users on mic and not on mic, their user-milliseconds
 * and the segment's length, for one room.
 */
class RoomQualityReport : RoomBaseStatEvent2("room_duration") {

    override val action: StatAction = CommonEventValue.Action.EMPTY

    val micOnNum = EventParam("mic_on_num")
    val alignedMemberNum = EventParam("aligned_member_num")
    val micOnDuration = EventParam("mic_on_duration")
    val alignedDuration = EventParam("aligned_duration")
    val segmentDuration = EventParam("segment_duration")

    fun send() = report()
}
