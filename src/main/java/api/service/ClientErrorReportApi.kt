package api.service

import app.common.NetResult
import app.report.ClientFatalErrorReportReq
import app.socket.ApiResponse
import oO0oOoo.o0000O_2
import oO0oOoo.o00_2

/**
 * Endpoint for reporting client errors. The response payload is typed Any, so it carries no typed
 * data.
 */
interface ClientErrorReportApi {

    /**
     * 客户端错误上报接口
     * 路径: stat/report_client_error
     *
     * @param req 错误日志上报数据体
     * @return 封装后的网络结果
     */
    @o00_2("stat/report_client_error")
    suspend fun reportClientError(
        @o0000O_2 req: ClientFatalErrorReportReq
    ): NetResult<ApiResponse<Any>>
}
