package http

import app.activity.model.CpActivityInfo
import app.common.Result2
import app.socket.ApiResponse
import cpactivity.CpStartRequest
import cpactivity.CpStopRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** The room CP activity calls of the server (RoomActivityManager). The paths are ours: the code names none. */
interface RoomActivityHttpService {
    @POST("room_activity/cp/stop")
    suspend fun stopCpActivity(@Body request: CpStopRequest): Result2<ApiResponse<Any>>

    @POST("room_activity/cp/start")
    suspend fun startCpActivity(@Body request: CpStartRequest): Result2<ApiResponse<Any>>

    @POST("room_activity/cp/info")
    suspend fun getCpCommonActivityInfo(@Query("uid") uid: Long, @Query("switch") switch: Boolean): Result2<ApiResponse<CpActivityInfo>>
}
