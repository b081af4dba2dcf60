package anchorhttp

import anchormodel.AnchorMessageReplyRequest
import api.Payload
import app.live.message.AnchorMessage
import app.socket.ApiResponse
import com.lanlatix.frame.network.socket.annotation.Uri
import resource.Resource

/** The anchor message calls of the server, sent over the socket by uri: the user's pending messages and a reply. */
interface AnchorHttpService {
    @Uri("ANCHOR_GET_MESSAGES")
    suspend fun getAnchorMessages(): Resource<ApiResponse<List<AnchorMessage>>>

    @Uri("ANCHOR_REPLY_MESSAGE")
    suspend fun replyAnchorMessage(@Payload request: AnchorMessageReplyRequest): Resource<ApiResponse<Any>>
}
