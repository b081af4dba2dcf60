package service

import app.common.Result2
import app.chat.message2.ChatOperateReq
import model.RoomChatSwitchInfo
import app.room.data.JoinRoomRes
import app.socket.ApiResponse
import com.lanlatix.frame.room.data.JoinRoomRequest
import protocol.ChannelTokenRes
import protocol.RoomIdListRes
import protocol.RoomInfoListResponse
import protocol.SuperMicStatusRes
import protocol.RoomInfoRequest
import protocol.RoomMembersRes
import roomdata.KickOutRoomReq
import roomdata.MemberActionReq
import roomdata.QueryMemberStateReq
import protocol.UidRequest
import protocol.VipMicConfigRes
import request.RoomUpdateRequest
import com.lanlatix.weparty.room.data.CreateRoomReq
import com.lanlatix.weparty.room.data.RoomUserMicStatusReq
import com.lanlatix.weparty.room.roomlist.RoomListPageRes
import com.lanlatix.weparty.room.roomlist.RoomPageRequest
import com.lanlatix.weparty.room.data.WPRoomInfo
import request.WelcomeMsgRequest
import com.lanlatix.weparty.module.room.data.RoomMicModeInfo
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

    /** The ids of one page of a room list (listType: RoomListType value). */
    @POST("room/list_ids")
    suspend fun getRoomList(
        @Query("listType") listType: Int,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Result2<ApiResponse<RoomIdListRes?>>

    @POST("room/super_mic_status")
    suspend fun superMicStatus(): Result2<ApiResponse<SuperMicStatusRes?>>

    /** The room's VIP mic setting. */
    @POST("room/vip_mic_config")
    suspend fun getVipMicConfig(): Result2<ApiResponse<VipMicConfigRes?>>

    /** Switches the room's VIP mic setting over. */
    @POST("room/vip_mic_config/update")
    suspend fun updateVipMicConfig(): Result2<ApiResponse<Any>>

    /** Sets the room's mic mode or layout. */
    @POST("room/mic_mode")
    suspend fun setRoomMicMode(@Body request: RoomMicModeInfo): Result2<ApiResponse<Any>>

    /** Changes the room's name, notice, cover or password. */
    @POST("room/update")
    suspend fun updateRoomInfo(@Body request: RoomUpdateRequest): Result2<ApiResponse<Any>>

    /** Sets the room's welcome message. */
    @POST("room/welcome_msg")
    suspend fun setWelcomeMsg(@Body request: WelcomeMsgRequest): Result2<ApiResponse<Any>>

    /** Makes the signed-in user's room (name, cover); ROOM_ALREADY_CREATE with his room if he has one. */
    @POST("room/create")
    suspend fun createRoom(@Body request: CreateRoomReq): Result2<ApiResponse<WPRoomInfo?>>

    /** One page of a room list (listType: RoomListType value; countryCode "" for all countries). */
    @POST("room/list")
    suspend fun fetchRoomList(
        @Query("listType") listType: Int,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("countryCode") countryCode: String
    ): Result2<ApiResponse<RoomListPageRes?>>

    /** The rooms after a room list's cursor. */
    @POST("room/list_by_cursor")
    suspend fun fetchRoomListByRequest(@Body request: RoomPageRequest): Result2<ApiResponse<RoomListPageRes?>>

    /** Operates the room's chat (ChatOperate op: open, close, mute or unmute a user, get the state); answers its state. */
    @POST("room/chat_operate")
    suspend fun chatOperate(@Body request: ChatOperateReq): Result2<ApiResponse<RoomChatSwitchInfo?>>

    /** Tells the server whether the user's mic in the room is open (1) or muted (0). */
    @POST("room/mic_status")
    suspend fun updateMicStatus(@Body request: RoomUserMicStatusReq): Result2<ApiResponse<Any>>

    /** Makes the user an admin of the room (add) or takes the role back (the owner only). */
    @POST("room/admin")
    suspend fun setRoomAdmin(
        @Query("roomId") roomId: Long,
        @Query("uid") uid: Long,
        @Query("add") add: Boolean
    ): Result2<ApiResponse<Any>>

    /** The owner's invited bell: seconds left until it can ring again. */
    @POST("room/invite_bell")
    suspend fun fetchInviteBell(): Result2<ApiResponse<roomproto.InviteBellData?>>

    /** Sets whether the room takes part in the invited bell. */
    @POST("room/invite_bell/state")
    suspend fun changeInviteBellState(@Body request: roomproto.InviteBellStateRequest): Result2<ApiResponse<Any>>

    /** A user who came through the invited bell confirms he joined the room. */
    @POST("room/invite_bell/confirm_join")
    suspend fun confirmJoinRoom(@Body request: roomproto.ConfirmJoinRoomRequest): Result2<ApiResponse<Any>>

    /** The owner's room task: at least three new users on the mic seats, checked every 30 s (NewUserInMicMonitor). */
    @POST("room_task/new_user_in_mic")
    suspend fun fetchNewUsers(@Body request: roomrequest.NewUserMonitorRequest): Result2<ApiResponse<Any>>

    /** The owner's room task: at least three normal users on the mic seats, checked every 30 s (NormalUserInMicMonitor). */
    @POST("room_task/normal_user_in_mic")
    suspend fun kickUser(@Body request: roomrequest.MicKickRequest): Result2<ApiResponse<Any>>

    /** Checks a chat image the user uploaded before it is sent to the room (picUrl). */
    @POST("room/chat_image_check")
    suspend fun checkImage(@Body request: app.chat.message2.PictureCheckReq): Result2<ApiResponse<Any>>
}
