package http

import app.chat.message.PullSessionListReq
import app.chat.message.PullSessionListRes
import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.weparty.message.sessiondetail.PhotoItem
import com.lanlatix.weparty.message.sessiondetail.PullMsgHistoryRes
import com.lanlatix.weparty.message.sessiondetail.PullNewMessagesRequest
import com.lanlatix.weparty.message.sessiondetail.PullSessionNewMessageListRes
import com.lanlatix.weparty.message.sessiondetail.SendMessageRequest
import com.lanlatix.weparty.message.sessiondetail.SessionMessagesData
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * A one-to-one session's calls of the server (SessionDetailViewModel): sending a message, the messages after the read
 * offsets, a page of history; and the user's sessions (the message manager). The paths are this project's (the code names none).
 */
interface MessageHttpService {

    /** Sends a message to request.toUid; the answer is the session with the messages after request.readOffset. */
    @POST("message/session/send")
    suspend fun sendMessage(@Body request: SendMessageRequest): Result2<ApiResponse<SessionMessagesData?>>

    @POST("message/session/pull_new")
    suspend fun pullNewMessages(@Body request: PullNewMessagesRequest): Result2<ApiResponse<PullSessionNewMessageListRes?>>

    /** The newest 20 of the session's messages up to the read offsets. */
    @POST("message/session/history")
    suspend fun loadHistory(@Body request: PhotoItem): Result2<ApiResponse<PullMsgHistoryRes?>>

    /** The user's sessions; [request] holds the sessions held already. */
    @POST("message/session/list")
    suspend fun pullSessionList(@Body request: PullSessionListReq): Result2<ApiResponse<PullSessionListRes?>>
}
