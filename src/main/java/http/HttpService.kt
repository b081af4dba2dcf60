package http

import app.common.Result2
import app.socket.ApiResponse
import feedback.FeedbackIntent
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The feedback call of the server (the feedback screen's), over HTTP; the path is this project's (the code names none).
 */
interface HttpService {

    @POST("feedback/submit")
    suspend fun submit(@Body intent: FeedbackIntent): Result2<ApiResponse<Any?>>
}
