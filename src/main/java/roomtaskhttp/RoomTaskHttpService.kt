package roomtaskhttp

import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.weparty.module.roomtask.data.AladdinInfoData
import com.lanlatix.weparty.module.roomtask.data.ExchangeAladdinCoinBonusReq
import com.lanlatix.weparty.module.roomtask.data.ExchangeAladdinCoinBonusRes
import com.lanlatix.weparty.module.roomtask.data.RoomTaskData
import com.lanlatix.weparty.roomtask.data.AladdinTaskRule
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The room task calls of the server that go over HTTP.
 */
interface RoomTaskHttpService {

    /** The rule text of the aladdin task, in the given language. */
    @POST("room_task/aladdin_rule")
    suspend fun aladdinTaskRule(@Query("language") language: String): Result2<ApiResponse<AladdinTaskRule?>>

    /** The new owner's room tasks (activity code 11), with the user's progress. */
    @POST("room_task/new_user_task")
    suspend fun getNewUserRoomTask(): Result2<ApiResponse<RoomTaskData?>>

    /** The daily (diary) room tasks (activity code 12), with the user's progress. */
    @POST("room_task/diary_task")
    suspend fun getDiaryRoomTask(): Result2<ApiResponse<RoomTaskData?>>

    /** Which task kinds are open to the user and the aladdin lamp's coins (isOpen 1: the lamp is opened). */
    @POST("room_task/aladdin_info")
    suspend fun getAladdinInfo(@Query("isOpen") isOpen: Int): Result2<ApiResponse<AladdinInfoData?>>

    /** Takes a finished task's reward. */
    @POST("room_task/take_reward")
    suspend fun takeReward(@Query("activityId") activityId: Long, @Query("taskId") taskId: Int): Result2<ApiResponse<Any?>>

    /** Moves the aladdin lamp's coins to the user's wallet. */
    @POST("room_task/aladdin_exchange")
    suspend fun exchangeCoinBonus(@Body request: ExchangeAladdinCoinBonusReq): Result2<ApiResponse<ExchangeAladdinCoinBonusRes?>>
}
