package country

import common.ApiResult
import location.model.CountryInfoResponse
import location.model.ReportLocationRequest
import oO0oOoo.o0000O_2
import oO0oOoo.o000O00_2
import oO0oOoo.o00O000o_2
import oO0oOoo.o00_2
import app.socket.ApiResponse

/**
 * Each result is an ApiResult wrapping an ApiResponse. The seqId default is read again on every
 * call, so every request carries a fresh millisecond value unless the caller passes one.
 */
interface CountryApi {

    /**
     * 上报国家位置
     */
    @o00_2("country/report_location")
    suspend fun reportLocation(@o0000O_2 request: ReportLocationRequest): ApiResult<ApiResponse<Any>>

    /**
     * 获取用户国家信息
     */
    @o000O00_2("country/get")
    suspend fun getUserCountryInfos(
        @o00O000o_2("uids") uids: List<Long>,
        @o00O000o_2("seqid") seqId: Long = System.currentTimeMillis()
    ): ApiResult<ApiResponse<CountryInfoResponse>>

    /**
     * 根据 IP 获取国家代码
     */
    @o000O00_2("country/getCountryCodeFromIP")
    suspend fun getCountryCodeFromIp(
        @o00O000o_2("ip") ip: String
    ): ApiResult<ApiResponse<String>>
}
