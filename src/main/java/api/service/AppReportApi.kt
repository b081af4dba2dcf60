package api.service

import app.common.NetResult
import app.pay.data.ReportOrderInfo
import app.report.ReportAppIdReq
import app.socket.ApiResponse
import oO0oOoo.o0000O_2
import oO0oOoo.o000O00_2
import oO0oOoo.o00O000o_2
import oO0oOoo.o00_2

/**
 * Report-related endpoints. reportAppId and updateOrderReportStatus return ApiResponse<Any>, so
 * only the wrapper matters. getNeedReportOrders is the only call returning typed data, a list of
 * ReportOrderInfo.
 */
interface AppReportApi {

    /**
     * 上报设备 appid
     * 路径: user/reportAppid
     *
     * @param req 上报请求体
     * @return 封装后的网络结果
     */
    @o00_2("user/reportAppid")
    suspend fun reportAppId(
        @o0000O_2 req: ReportAppIdReq
    ): NetResult<ApiResponse<Any>>

    /**
     * 更新订单上报状态
     * 路径: payermax/updateOrderReportStatus
     *
     * @param orderId 订单号
     * @return 封装后的网络结果
     */
    @o00_2("payermax/updateOrderReportStatus")
    suspend fun updateOrderReportStatus(
        @o00O000o_2("orderId") orderId: String
    ): NetResult<ApiResponse<Any>>

    /**
     * 获取需要上报的订单数据
     * 路径: payermax/getNeedReportOrders
     *
     * @return 封装后的网络结果，包含需要上报的订单列表
     */
    @o000O00_2("payermax/getNeedReportOrders")
    suspend fun getNeedReportOrders(): NetResult<ApiResponse<List<ReportOrderInfo>>>
}
