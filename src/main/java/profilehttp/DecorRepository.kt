package profilehttp

import api.Payload
import app.socket.ApiResponse
import com.lanlatix.frame.network.socket.annotation.Uri
import decordata.DecorBatchRequest
import decordata.DecorUpdateRequest
import decordata.UserConfigData
import decordata.UserConfigResponse
import resource.Resource

/** The user decor calls of the server, sent over the socket by uri: one user's, several users', and setting one's own. */
interface DecorRepository {
    @Uri("USER_GET_CONFIG")
    suspend fun fetchDecors(@Payload("uid") uid: Long, @Payload("types") types: List<Int>): Resource<ApiResponse<UserConfigResponse>>

    @Uri("USER_BATCH_GET_CONFIG")
    suspend fun fetchBatchDecors(@Payload request: DecorBatchRequest): Resource<ApiResponse<UserConfigData>>

    @Uri("USER_UPDATE_CONFIG")
    suspend fun updateDecorConfig(@Payload request: DecorUpdateRequest): Resource<ApiResponse<UserConfigResponse>>
}
