package api

import app.common.Result2
import app.socket.ApiResponse
import data.FirstOpenReport
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The attribution calls of AttributionManager: the first-open report of an install (Play referrer, GAID, utm
 * values), sent until the server takes it once.
 */
interface AttributionHttpService {

    @POST("user/reportFirstOpen")
    suspend fun report(@Body req: FirstOpenReport): Result2<ApiResponse<Any>>
}
