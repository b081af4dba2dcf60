package service

import app.common.Result2
import app.room.data.JoinRoomRes
import app.room.model.MicSeatsInfoRes
import app.socket.ApiResponse
import api.Payload
import com.lanlatix.frame.network.socket.annotation.Uri

/**
 * The room calls of the server that go over the socket (by uri): entering and leaving a room. Each suspends until the
 * reply or a failure.
 */
interface RoomSocketService {

    /** flag: the server's join flag; breakInvisible: the owner who entered unseen shows himself; password: a locked room's. */
    @Uri("ROOM_JOIN")
    suspend fun joinRoom(
        @Payload("roomId") roomId: Long,
        @Payload("from") channelName: String?,
        @Payload("flag") flag: Int = 0,
        @Payload("breakInvisible") breakInvisible: Boolean = false,
        @Payload("password") password: String? = null
    ): Result2<ApiResponse<JoinRoomRes?>>

    @Uri("ROOM_LEAVE")
    suspend fun leaveRoom(@Payload("roomId") roomId: Long): Result2<ApiResponse<Any?>>

    /** The room's mic seats (with the users on them). */
    @Uri("ROOM_MIC_SEATS")
    suspend fun getMicSeats(@Payload("roomId") roomId: Long): Result2<ApiResponse<MicSeatsInfoRes?>>

    /** One operation (MicOperate code) on a seat of the room for a user: up, down, lock, mute... */
    @Uri("ROOM_MIC_OPERATE")
    suspend fun seatOperate(
        @Payload("roomId") roomId: Long,
        @Payload("op") op: Long,
        @Payload("micIndex") micIndex: Int,
        @Payload("uid") uid: Long
    ): Result2<ApiResponse<Any>>

    /** Sends one chat message to the room the user is in: its type (MessageType.type), price, sender and content JSON. */
    @Uri("ROOM_SEND_MESSAGE")
    suspend fun sendMessage(
        @Payload("type") type: String,
        @Payload("price") price: Long,
        @Payload("uid") uid: Long,
        @Payload("content") content: String
    ): Result2<ApiResponse<Any>>
}
