/*
 * Callback interface for couple-room events that extends FrameEvent. Every method has an empty
 * default body, so implementers override only the events they need.
 */
package couple.room

import com.lanlatix.frame.frame.FrameEvent
import com.lanlatix.frame.room.data.CpRoomInfo
import com.lanlatix.weparty.module.couple.data.IntimacyOnMicNotify

interface CpRoomListener : FrameEvent {
    fun onCpRoomMemberChange(roomId: Long, count: Int) {}

    // CP房间信息
    fun onCpRoomInfo(info: CpRoomInfo?) {}

    fun onCpNotify(notify: IntimacyOnMicNotify) {}

    fun onCpRoomSeatChange(roomId: Long, seatIndex: Int) {}
}
