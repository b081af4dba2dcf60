package anchorhttp

import anchormodel.AnchorMessageReplyRequest
import app.common.Result2
import api.Payload
import app.live.message.AnchorMessage
import app.socket.ApiResponse
import com.lanlatix.frame.network.socket.annotation.Uri

/** The anchor message calls of the server, sent over the socket by uri: the user's pending messages and a reply. */
interface AnchorHttpService {
    @Uri("ANCHOR_GET_MESSAGES")
    suspend fun getAnchorMessages(@Payload request: Map<String, Any> = emptyMap()): Result2<ApiResponse<List<AnchorMessage>>>

    @Uri("ANCHOR_REPLY_MESSAGE")
    suspend fun replyAnchorMessage(@Payload request: AnchorMessageReplyRequest): Result2<ApiResponse<Any>>
}
