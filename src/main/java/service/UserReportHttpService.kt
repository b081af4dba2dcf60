package service

import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.weparty.module.userprotect.data.ReportConfigData
import com.lanlatix.weparty.module.userprotect.data.ReportUserReq
import retrofit2.http.Body
import retrofit2.http.POST

/** The report dialog's calls of the server (HTTP): the reasons/scenes and help quota, and a report of a user or room. */
interface UserReportHttpService {

    @POST("user_protect/report_config")
    suspend fun getReportConfig(): Result2<ApiResponse<ReportConfigData>>

    @POST("user_protect/report_user")
    suspend fun report(@Body request: ReportUserReq): Result2<ApiResponse<Any>>
}
