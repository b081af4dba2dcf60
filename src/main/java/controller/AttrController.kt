package controller

import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.frame.room.data.RoomType
import com.lanlatix.weparty.room.data.WPRoomInfo
import protocol.UidRequest

/**
 * The room SDK's attribute controller: the rooms' infos (the user's own room cached) and the joined room's type.
 */
interface AttrController<L> : RoomController<L> {

    suspend fun requestRoomInfo(request: UidRequest): Result2<ApiResponse<Any>>

    fun resolveRoomType(): RoomType

    suspend fun getRoomInfo(roomIds: List<Long>, admin: Long? = null, isOwner: Boolean = false): Result2<List<WPRoomInfo>>

    suspend fun getRoomInfo(roomId: Long): Result2<WPRoomInfo>

    suspend fun getMyRoomInfo(forceNet: Boolean = false): Result2<WPRoomInfo>
}
