package app.room.model

import com.lanlatix.weparty.module.room.data.MicSeatStatus

/**
 * A room member on a mic seat: the seat index, the member's uid and the seat's mic status
 * (IRoomService.roomMembers; isSameMemberSpeaking compares all three).
 */
data class UserMicStatus(
    val index: Int,
    val uid: Long,
    val micStatus: MicSeatStatus
)
