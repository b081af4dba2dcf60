package api.service

import app.common.Result2 as NetResult
import app.pay.data.ReportOrderInfo
import app.report.ReportAppIdReq
import app.socket.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.POST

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
    @POST("user/reportAppid")
    suspend fun reportAppId(
        @Body req: ReportAppIdReq
    ): NetResult<ApiResponse<Any>>

    /**
     * 更新订单上报状态
     * 路径: payermax/updateOrderReportStatus
     *
     * @param orderId 订单号
     * @return 封装后的网络结果
     */
    @POST("payermax/updateOrderReportStatus")
    suspend fun updateOrderReportStatus(
        @Query("orderId") orderId: String
    ): NetResult<ApiResponse<Any>>

    /**
     * 获取需要上报的订单数据
     * 路径: payermax/getNeedReportOrders
     *
     * @return 封装后的网络结果，包含需要上报的订单列表
     */
    @GET("payermax/getNeedReportOrders")
    suspend fun getNeedReportOrders(): NetResult<ApiResponse<List<ReportOrderInfo>>>
}
