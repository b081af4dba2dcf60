package http

import api.Payload
import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.frame.network.socket.annotation.Uri
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import com.lanlatix.weparty.module.emotion.data.EmotionPackage
import proto.EmotionPackagesRequest
import proto.SendEmotionRequest

/** The emotion calls of the server, sent over the socket by uri: the packages, one emotion, sending one. */
interface EmotionHttpService {
    @Uri("EMOTION_GET_PACKAGES")
    suspend fun fetchEmotionPackages(@Payload request: EmotionPackagesRequest): Result2<ApiResponse<List<EmotionPackage>>>

    @Uri("EMOTION_GET_INFO")
    suspend fun fetchEmotionInfo(@Payload("emotionId") emotionId: Int): Result2<ApiResponse<EmotionInfo>>

    @Uri("EMOTION_SEND")
    suspend fun sendEmotion(@Payload request: SendEmotionRequest): Result2<ApiResponse<Any>>
}
