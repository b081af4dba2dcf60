package profilehttp

import api.Payload
import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.frame.network.socket.annotation.Uri
import decordata.DecorBatchRequest
import decordata.DecorUpdateRequest
import decordata.UserConfigData
import decordata.UserConfigResponse

/** The user decor calls of the server, sent over the socket by uri: one user's, several users', and setting one's own. */
interface DecorRepository {
    @Uri("USER_GET_CONFIG")
    suspend fun fetchDecors(@Payload("uid") uid: Long, @Payload("types") types: List<Int>): Result2<ApiResponse<UserConfigResponse>>

    @Uri("USER_BATCH_GET_CONFIG")
    suspend fun fetchBatchDecors(@Payload request: DecorBatchRequest): Result2<ApiResponse<UserConfigData>>

    @Uri("USER_UPDATE_CONFIG")
    suspend fun updateDecorConfig(@Payload request: DecorUpdateRequest): Result2<ApiResponse<UserConfigResponse>>
}
