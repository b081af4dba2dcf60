/*
 * Retrofit endpoint that posts a user log report and returns an untyped wrapped response.
 */
package report.api

import app.common.Result2
import retrofit2.http.Body
import retrofit2.http.POST
import report.model.ReportLogReq
import app.socket.ApiResponse

interface ReportApi {

    @POST("config/reportUserLog")
    suspend fun reportUserLog(@Body req: ReportLogReq): Result2<ApiResponse<Any>>
}
