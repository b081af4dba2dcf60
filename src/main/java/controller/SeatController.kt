/*
 * Seat operations of a room controller, next to the listener methods it inherits from
 * RoomController: plain calls that read or change seat and mode state at once, and suspend calls
 * that wrap their outcome in Result2, with seatOperate's also carrying an ApiResponse.
 */
package controller

import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.module.room.data.MicSeatInfo
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.sdk.data.MicIndex

/**
 * The room SDK's seat controller: the joined room's mic seats, its mic mode and layout, and operations on seats.
 */
interface SeatController<L> : RoomController<L> {

    var micMode: RoomMicMode

    var micLayout: RoomMicMode

    fun getMicSeats(): Map<Int, MicSeatInfo>

    fun getMicSeat(micIndex: MicIndex): MicSeatInfo

    fun getMicIndexOfUser(uid: Long): MicIndex

    /**
     * Returns null, instead of a MicIndex, when it finds no index to give.
     */
    fun findAvailableMicIndex(): MicIndex?

    fun hasUserOnMic(uid: Long): Boolean

    suspend fun getMicSeatsInfo(withSuperMic: Boolean = false, forceRefresh: Boolean = false): Result2<Any>

    suspend fun seatOperate(operate: MicOperate, index: MicIndex, uid: Long): Result2<ApiResponse<Any>>

    fun changeMicMode(mode: RoomMicMode, layout: RoomMicMode)

    fun clearMicSeatSpeaking()

    fun onOwnerInRoom(ownerUid: Long)

    fun onOwnerLeaveRoom(roomId: Long)
}
