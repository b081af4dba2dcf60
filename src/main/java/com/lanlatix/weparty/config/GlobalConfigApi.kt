/*
 * Retrofit POST endpoint that the manager uses both for batch refreshes and for single-type
 * fetches.
 */
package com.lanlatix.weparty.config

import retrofit2.http.Body
import retrofit2.http.POST
import api.Request
import app.common.Result2
import app.socket.ApiResponse

internal interface GlobalConfigApi {

    @Request
    @POST("config/getGlobalConfig")
    suspend fun getGlobalConfig(@Body req: GetGlobalConfigReq): Result2<ApiResponse<GetGlobalConfigRes>>

}
