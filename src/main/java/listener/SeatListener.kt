package listener

import app.common.Result2
import app.room.model.MemberSpeaking
import app.room.model.MicSeatInviteNotify
import app.room.model.MicSeatListenNotify
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.module.room.data.MicSeatInfo
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.sdk.data.MicIndex

/**
 * Listener of the room SDK's seat controller: the mic seats, the mic mode, who speaks on them, invites and kicks.
 */
interface SeatListener {

    fun onMicSeatsChanged(micSeats: Map<Int, MicSeatInfo>) {}

    fun onSelfMicSeatChanged(micSeatInfo: MicSeatInfo?) {}

    fun onMicModeChanged(mode: RoomMicMode, layout: RoomMicMode) {}

    fun onSuperMicSwitchChanged(isOn: Boolean) {}

    fun onMicSeatSpeaking(speakers: List<MemberSpeaking>) {}

    fun onMicUserKicked(notify: MicSeatListenNotify) {}

    fun onMicSeatInvited(notify: MicSeatInviteNotify) {}

    fun onSeatOperate(operate: MicOperate, index: MicIndex, uid: Long, result: Result2<*>) {}
}
