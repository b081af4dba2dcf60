/*
 * Declares the room rocket's HTTP calls as Retrofit suspend functions. Each call is a POST whose
 * arguments go in the URL query, and each result arrives as a Result2 wrapped around the server's
 * ApiResponse.
 */
package rockethttp

import app.common.Result2
import app.socket.ApiResponse
import retrofit2.http.POST
import retrofit2.http.Query
import rocketdata.RocketInfo
import rocketdata.RocketRewardInfo
import rocketdata.RocketRewardRecord
import rocketdata.RocketTopUser

/** The room rocket calls of the server that go over HTTP. */
interface RocketHttpService {
    @POST("rocket/info")
    suspend fun getRocketInfo(@Query("roomId") roomId: Long, @Query("isForceUpdate") isForceUpdate: Int): Result2<ApiResponse<RocketInfo>>

    @POST("rocket/reward_info")
    suspend fun getRocketRewardInfo(@Query("roomId") roomId: Long, @Query("level") level: Int): Result2<ApiResponse<RocketRewardInfo>>

    /**
     * Takes no roomId, so the request pages the records by page and pageSize alone.
     */
    @POST("rocket/reward_record")
    suspend fun getRocketRewardRecord(@Query("page") page: Int, @Query("pageSize") pageSize: Int): Result2<ApiResponse<RocketRewardRecord>>

    @POST("rocket/top_user")
    suspend fun getRocketTopUser(@Query("roomId") roomId: Long, @Query("level") level: Int): Result2<ApiResponse<List<RocketTopUser>>>
}
