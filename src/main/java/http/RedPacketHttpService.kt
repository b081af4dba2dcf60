package http

import app.common.Result2
import app.socket.ApiResponse
import httpdata.GrabRecordReq
import httpdata.GrabRecordRes
import httpdata.GrabRedPacketReq
import httpdata.QueryRedPacketReq
import httpdata.QueryRedPacketRes
import httpdata.RedPacketPageReq
import httpdata.RedPacketPageRes
import httpdata.RedPacketRecordReq
import httpdata.RedPacketRecordRes
import httpdata.UserProfileListResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The room red packet calls of the server (RedPacketManager): a room's packet queue, sending a packet, grabbing one,
 * a packet's grab records and the room's sent packets. The paths are ours: the code names none.
 */
interface RedPacketHttpService {
    @POST("red_packet/queue")
    suspend fun queryRedPacket(@Body request: QueryRedPacketReq): Result2<ApiResponse<QueryRedPacketRes>>

    @POST("red_packet/grab")
    suspend fun grabRedPacket(@Body request: GrabRedPacketReq): Result2<ApiResponse<UserProfileListResponse>>

    @POST("red_packet/history")
    suspend fun getRedPacketRecord(@Body request: RedPacketRecordReq): Result2<ApiResponse<RedPacketRecordRes>>

    @POST("red_packet/grab_records")
    suspend fun getGrabRecords(@Body request: GrabRecordReq): Result2<ApiResponse<GrabRecordRes>>

    @POST("red_packet/send")
    suspend fun getRedPacketPage(@Body request: RedPacketPageReq): Result2<ApiResponse<RedPacketPageRes>>
}
