/*
 * Declares the suspending Retrofit POST to account/updateDeviceId, which sends an
 * UpdateDeviceIdRequest body.
 */
package com.lanlatix.weparty.deviceidservice

import app.common.Result2
import app.socket.ApiResponse
import retrofit2.http.Body
import http.Json
import retrofit2.http.POST

interface DeviceIdApi {
    @Json
    @POST("account/updateDeviceId")
    suspend fun updateDeviceId(
        @Body request: UpdateDeviceIdRequest
    ): Result2<ApiResponse<String>>
}
