/*
 * Declares the socket PING call, which sends a PingRequest payload and suspends until its wrapped
 * PingResponse result arrives.
 */
package com.lanlatix.weparty.network

import api.Payload
import com.lanlatix.frame.network.socket.annotation.Uri
import app.common.Result2
import app.socket.ApiResponse

interface PingApi {

    @Uri("PING")
    suspend fun ping(@Payload request: PingRequest): Result2<ApiResponse<PingResponse>>

}
