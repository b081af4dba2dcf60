package service

import app.common.Result2
import app.room.data.JoinRoomRes
import app.socket.ApiResponse
import com.lanlatix.frame.room.data.JoinRoomRequest
import protocol.ChannelTokenRes
import protocol.RoomInfoListResponse
import protocol.RoomInfoRequest
import protocol.RoomMembersRes
import roomdata.KickOutRoomReq
import roomdata.MemberActionReq
import roomdata.QueryMemberStateReq
import protocol.UidRequest
import protocol.UserProfileListResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The room calls of the server that go over HTTP.
 */
interface RoomHttpService {

    /** The token to join the channel (the room id as text) of the given voice engine (RtcType code). */
    @POST("room/rtc_token")
    suspend fun getChannelToken(
        @Query("channel") channel: String,
        @Query("rtcType") rtcType: Int
    ): Result2<ApiResponse<ChannelTokenRes?>>

    @POST("room/join")
    suspend fun joinRoom(@Body request: JoinRoomRequest): Result2<ApiResponse<JoinRoomRes?>>

    /** The infos of the given rooms. */
    @POST("room/info")
    suspend fun getRoomInfo(@Body request: RoomInfoRequest): Result2<ApiResponse<RoomInfoListResponse?>>

    /** The signed-in user's own room (the server answers USER_NO_ROOM if he has none). */
    @POST("room/my_room")
    suspend fun getMyRoomInfo(): Result2<ApiResponse<UserProfileListResponse?>>

    /** The room of the given user. */
    @POST("room/user_room")
    suspend fun requestMyRoomInfo(@Body request: UidRequest): Result2<ApiResponse<Any>>

    /** The uids of the members in the room. */
    @POST("room/members")
    suspend fun getRoomMembers(@Query("roomId") roomId: Long): Result2<ApiResponse<RoomMembersRes?>>

    /** The uids of the room's rank board. */
    @POST("room/rank_board_members")
    suspend fun getRankBoardMembers(@Query("roomId") roomId: Long): Result2<ApiResponse<RoomMembersRes?>>

    @POST("room/member_action")
    suspend fun memberAction(@Body request: MemberActionReq): Result2<ApiResponse<Any?>>

    @POST("room/kick_out")
    suspend fun kickOutRoom(@Body request: KickOutRoomReq): Result2<ApiResponse<Any>>

    @POST("room/member_state")
    suspend fun queryMemberState(@Body request: QueryMemberStateReq): Result2<ApiResponse<Any?>>
}
