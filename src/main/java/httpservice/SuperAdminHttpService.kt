/*
 * Declares the super admin's HTTP calls: punishing a room or a user, reporting a user and reading
 * the punishment state. Each is a POST answered as a Result2 of an ApiResponse.
 */
package httpservice

import app.common.Result2
import app.socket.ApiResponse
import punishment.PunishmentRoomRequest
import punishment.PunishmentStateInfo
import punishment.PunishmentUserRequest
import report.ReportRequest
import retrofit2.http.Body
import retrofit2.http.POST

/** The super admin's punishment calls over HTTP (the paths are this project's). */
interface SuperAdminHttpService {
    @POST("super_admin/punish_room")
    suspend fun penalizeRoom(@Body request: PunishmentRoomRequest): Result2<ApiResponse<Any>>

    @POST("super_admin/punish_user")
    suspend fun penalizeUser(@Body request: PunishmentUserRequest): Result2<ApiResponse<Any>>

    @POST("super_admin/report_user")
    suspend fun reportUser(@Body request: ReportRequest): Result2<ApiResponse<Any>>

    /**
     * Takes no arguments, and its data may be null.
     */
    @POST("super_admin/penalty")
    suspend fun fetchPenalty(): Result2<ApiResponse<PunishmentStateInfo?>>
}
