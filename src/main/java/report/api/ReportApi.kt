package report.api

import common.ApiResult
import oO0oOoo.o0000O_2
import oO0oOoo.o00_2
import report.model.ReportLogReq
import app.socket.ApiResponse

interface ReportApi {

    /**
     * The body is a ReportLogReq holding a uid and a seqid. The reply is typed Any, so no payload
     * comes back.
     */
    @o00_2("config/reportUserLog")
    suspend fun reportUserLog(@o0000O_2 req: ReportLogReq): ApiResult<ApiResponse<Any>>
}
