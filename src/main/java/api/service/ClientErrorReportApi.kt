/*
 * Declares a Retrofit suspend endpoint that posts a client error report as the JSON body and
 * returns the server response wrapped in NetResult.
 */
package api.service

import app.common.Result2 as NetResult
import app.report.ClientFatalErrorReportReq
import app.socket.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ClientErrorReportApi {

    /**
     * 客户端错误上报接口
     * 路径: stat/report_client_error
     *
     * @param req 错误日志上报数据体
     * @return 封装后的网络结果
     */
    @POST("stat/report_client_error")
    suspend fun reportClientError(
        @Body req: ClientFatalErrorReportReq
    ): NetResult<ApiResponse<Any>>
}
