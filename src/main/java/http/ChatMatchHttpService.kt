package http

import app.common.Result2
import app.socket.ApiResponse
import chat.match.ChatMatchConfig
import chat.match.ChatMatchReq
import matchdata.ChatSessionEntity
import retrofit2.http.Body
import retrofit2.http.POST

/** The chat match calls of the server (ChatMatchManager): today's config, start, poll and cancel of one match. */
interface ChatMatchHttpService {
    @POST("chat_match/config")
    suspend fun getMatchConfig(): Result2<ApiResponse<ChatMatchConfig>>

    @POST("chat_match/start")
    suspend fun startMatch(@Body request: ChatMatchReq): Result2<ApiResponse<Any?>>

    @POST("chat_match/query")
    suspend fun sendMatchRequest(@Body request: ChatMatchReq): Result2<ApiResponse<ChatSessionEntity?>>

    @POST("chat_match/cancel")
    suspend fun cancelMatchRequest(@Body request: ChatMatchReq): Result2<ApiResponse<ChatSessionEntity?>>
}
