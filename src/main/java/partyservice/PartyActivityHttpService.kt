/*
 * Declares the party activity endpoints for Retrofit: each suspend call returns a Result2 that
 * wraps the server's ApiResponse, lookups pass their ids as query parameters, and the write calls
 * send a request object as the body.
 */
package partyservice

import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
import party.activity.ClosePartyActivityReq
import party.activity.CreatePartyActivityReq
import party.activity.PartyActivityListRes
import party.activity.PartyActivityOfficialConfigRes
import party.activity.PartyActivitySubscribeInfo
import party.activity.SubscribePartyActivityReq
import party.activity.UpdatePartyActivityReq
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** The party activities' calls (square, detail, create, edit, close, subscribe). The paths are this project's. */
interface PartyActivityHttpService {

    @POST("party/official_config")
    suspend fun getPartyActivityOfficialConfig(): Result2<ApiResponse<PartyActivityOfficialConfigRes>>

    /**
     * Same path as PartyRoomActivityHttpService's call, but here the data is declared non-null.
     */
    @POST("party/room_activity_status")
    suspend fun getPartyActivityStatus(@Query("ownerUid") ownerUid: Long): Result2<ApiResponse<PartyActivityStatusInfo>>

    @POST("party/activity_detail")
    suspend fun getPartyActivityDetail(@Query("activityId") activityId: Long): Result2<ApiResponse<PartyActivitySubscribeInfo>>

    @POST("party/activity_overview")
    suspend fun getPartyActivityOverview(): Result2<ApiResponse<PartyActivityListRes>>

    @POST("party/activity_list")
    suspend fun getPartyActivityStatusList(@Query("scene") scene: Int): Result2<ApiResponse<List<PartyActivityStatusInfo>>>

    /**
     * Posts a SubscribePartyActivityReq to subscribe_activity; the Boolean data is the server's
     * answer.
     */
    @POST("party/subscribe_activity")
    suspend fun updatePartyActivityStatus(@Body request: SubscribePartyActivityReq): Result2<ApiResponse<Boolean>>

    /**
     * The response data is Any?, so callers can check only whether the call succeeded, not read a
     * result.
     */
    @POST("party/update_activity")
    suspend fun updatePartyActivityConfig(@Body request: UpdatePartyActivityReq): Result2<ApiResponse<Any?>>

    @POST("party/create_activity")
    suspend fun createPartyActivity(@Body request: CreatePartyActivityReq): Result2<ApiResponse<Any?>>

    /**
     * Posts a ClosePartyActivityReq to close_activity; the Boolean data is the server's answer.
     */
    @POST("party/close_activity")
    suspend fun deletePartyActivity(@Body request: ClosePartyActivityReq): Result2<ApiResponse<Boolean>>
}
