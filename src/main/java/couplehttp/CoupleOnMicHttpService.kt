package couplehttp

import app.common.Result2
import app.socket.ApiResponse
import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.POST

/** The user's time on the mic beside couple (or friend) partners, as the server counts it for intimacy. */
interface CoupleOnMicHttpService {

    /** Reports that the user was on the mic beside the partners uids for seconds. */
    @POST("intimacy/on_mic")
    suspend fun checkOnMic(@Body request: CheckOnMicReq): Result2<ApiResponse<Any?>>
}

data class CheckOnMicReq(
    @SerializedName("uids") val uids: List<Long>,
    @SerializedName("seconds") val seconds: Int
)
