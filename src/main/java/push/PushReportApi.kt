/*
 * Declares a Retrofit suspend call that POSTs a RegisterTokenReq body to push/report_device_token.
 */
package push

import app.common.Result2
import app.push.RegisterTokenReq
import app.socket.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface PushReportApi {
    @POST("push/report_device_token")
    suspend fun reportDeviceToken(@Body req: RegisterTokenReq): Result2<ApiResponse<Any>>
}
