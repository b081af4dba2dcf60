package country

import app.common.Result2
import location.model.CountryInfoResponse
import location.model.ReportLocationRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.POST
import app.socket.ApiResponse

/**
 * Each result is an Result2 wrapping an ApiResponse. The seqId default is read again on every
 * call, so every request carries a fresh millisecond value unless the caller passes one.
 */
interface CountryApi {

    /**
     * 上报国家位置
     */
    @POST("country/report_location")
    suspend fun reportLocation(@Body request: ReportLocationRequest): Result2<ApiResponse<Any>>

    /**
     * 获取用户国家信息
     */
    @GET("country/get")
    suspend fun getUserCountryInfos(
        @Query("uids") uids: List<Long>,
        @Query("seqid") seqId: Long = System.currentTimeMillis()
    ): Result2<ApiResponse<CountryInfoResponse>>

    /**
     * 根据 IP 获取国家代码
     */
    @GET("country/getCountryCodeFromIP")
    suspend fun getCountryCodeFromIp(
        @Query("ip") ip: String
    ): Result2<ApiResponse<String>>
}
