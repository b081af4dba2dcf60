package push

import app.common.Result2
import app.push.RegisterTokenReq
import app.socket.ApiResponse
import oO0oOoo.o0000O_2
import oO0oOoo.o00_2

/**
 * Sends the device push token request to push/report_device_token.
 */
interface PushReportApi {
    @o00_2("push/report_device_token")
    suspend fun reportDeviceToken(@o0000O_2 req: RegisterTokenReq): Result2<ApiResponse<Any>>
}
