/*
 * Retrofit declarations of the call match endpoints. Each one is a suspend POST whose path is
 * resolved against the client's base URL, and each returns the server's ApiResponse wrapped in
 * Result2.
 */
package matchapi

import app.common.Result2
import app.socket.ApiResponse
import call.data.CallMatchConfig
import call.data.CallMatchReq
import call.data.CallMatchResult
import call.data.CallTopicsReq
import call.data.CallTopicsRes
import call.data.TakeMatchOrderReq
import call.data.TakeMatchOrderRes
import com.lanlatix.weparty.module.profile.data.UserInfo
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** The call match calls of the server (CallMatchManager, CallMatchViewModel): config, start, poll, cancel, orders, the peer's card and topics. */
interface CallMatchHttpService {
    /**
     * Config and public user info send their arguments as query parameters; the other five calls
     * send a request object as the body.
     */
    @POST("call_match/config")
    suspend fun fetchMatchConfig(@Query("uid") uid: String, @Query("deviceId") deviceId: String): Result2<ApiResponse<CallMatchConfig>>

    /**
     * Start, query and cancel all take the same CallMatchReq; query and cancel may come back with
     * no result data, and start's data is untyped.
     */
    @POST("call_match/start")
    suspend fun startMatching(@Body request: CallMatchReq): Result2<ApiResponse<Any?>>

    @POST("call_match/query")
    suspend fun queryMatchOrder(@Body request: CallMatchReq): Result2<ApiResponse<CallMatchResult?>>

    @POST("call_match/cancel")
    suspend fun cancelMatching(@Body request: CallMatchReq): Result2<ApiResponse<CallMatchResult?>>

    @POST("call_match/take_order")
    suspend fun takeMatchOrder(@Body request: TakeMatchOrderReq): Result2<ApiResponse<TakeMatchOrderRes>>

    @POST("call_match/public_user_info")
    suspend fun fetchPublicUserInfo(@Query("uid") uid: Long): Result2<ApiResponse<UserInfo>>

    @POST("call_match/topics")
    suspend fun getCallLabelsAndTopics(@Body request: CallTopicsReq): Result2<ApiResponse<CallTopicsRes>>
}
