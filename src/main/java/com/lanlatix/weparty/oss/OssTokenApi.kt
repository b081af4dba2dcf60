package com.lanlatix.weparty.oss

import api.Endpoint
import api.Param
import app.common.Result2
import retrofit2.Call
import app.socket.ApiResponse

interface OssTokenApi {
    /**
     * Returns a Call, so each caller picks synchronous or asynchronous execution. bucket goes out
     * as a parameter.
     */
    @Endpoint("oss/oss_token")
    fun getOssToken(
        @Param("bucket") bucket: String
    ): Call<Result2<ApiResponse<FederationToken>>>
}
