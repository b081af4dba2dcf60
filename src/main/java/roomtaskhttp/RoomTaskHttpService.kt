package roomtaskhttp

import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.weparty.roomtask.data.AladdinTaskRule
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The room task calls of the server that go over HTTP.
 */
interface RoomTaskHttpService {

    /** The rule text of the aladdin task, in the given language. */
    @POST("room_task/aladdin_rule")
    suspend fun aladdinTaskRule(@Query("language") language: String): Result2<ApiResponse<AladdinTaskRule?>>
}
