package service

import api.Payload
import app.socket.ApiResponse
import charmpk.MicCharmPkInfo
import com.lanlatix.frame.network.socket.annotation.Uri
import request.ClosePkRequest
import request.StartPkRequest
import app.common.Result2

/** The mic charm PK calls of the server, sent over the socket by uri: a room's PK (running or the last one), start, close. */
interface MicCharmPKHttpService {
    @Uri("MIC_CHARM_PK_GET_INFO")
    suspend fun getPkInfo(@Payload("roomId") roomId: Long, @Payload("isStarted") isStarted: Boolean): Result2<ApiResponse<MicCharmPkInfo?>>

    @Uri("MIC_CHARM_PK_START")
    suspend fun startPk(@Payload request: StartPkRequest): Result2<ApiResponse<MicCharmPkInfo?>>

    @Uri("MIC_CHARM_PK_CLOSE")
    suspend fun closePk(@Payload request: ClosePkRequest): Result2<ApiResponse<MicCharmPkInfo?>>
}
