package call

import app.common.Result2
import app.socket.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** The call's room calls of the server (CallManager): join a call's room (its voice token) and leave it. */
interface CallHttpService {
    @POST("call/join")
    suspend fun joinCall(@Body request: JoinCallReq): Result2<ApiResponse<JoinCallRes>>

    @POST("call/leave")
    suspend fun leaveCall(@Query("roomId") roomId: Long, @Query("reason") reason: String): Result2<ApiResponse<Any?>>
}
