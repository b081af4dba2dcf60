package reportapi

import app.common.Result2
import app.socket.ApiResponse
import reportdata.ReportRequest
import retrofit2.http.Body
import retrofit2.http.POST

/** The user report call of the server (HTTP): a report of a user with its reason and evidence. */
interface ReportService {

    @POST("user_protect/report")
    suspend fun report(@Body request: ReportRequest): Result2<ApiResponse<Any?>>
}
