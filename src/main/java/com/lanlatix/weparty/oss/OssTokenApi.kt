/*
 * Retrofit declaration of the GET oss/oss_token call. It sends the bucket as a query parameter and
 * returns a Call that the caller executes itself.
 */
package com.lanlatix.weparty.oss

import retrofit2.http.GET
import retrofit2.http.Query
import app.common.Result2
import retrofit2.Call
import app.socket.ApiResponse

interface OssTokenApi {
    @GET("oss/oss_token")
    fun getOssToken(
        @Query("bucket") bucket: String
    ): Call<Result2<ApiResponse<FederationToken>>>
}
