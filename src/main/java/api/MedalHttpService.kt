package api

import app.common.Result2
import app.medal.model.HistoryMedalRes
import app.medal.model.UpdateMyEquippedPosition
import app.socket.ApiResponse
import com.lanlatix.weparty.module.medal.data.MedalData
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The medal calls of the server, over HTTP; the paths are this project's (the code names none): the medal catalog,
 * a user's medals, the medals just achieved, and the order of the equipped medals.
 */
interface MedalHttpService {
    /** Every medal there is, with its levels and texts. */
    @POST("medal/all")
    suspend fun getAllMedalInfo(): Result2<ApiResponse<List<MedalData>>>

    /** A user's medals (the caller's when uid is null), only those of a status when status is given. */
    @POST("medal/list")
    suspend fun getMedalList(
        @Query("status") status: Int? = null,
        @Query("uid") uid: Long? = null,
        @Query("type") type: Int
    ): Result2<ApiResponse<List<MedalData>>>

    /** The caller's medals achieved and not yet shown. */
    @POST("medal/achieve_history")
    suspend fun getMedalAchieveHistory(): Result2<ApiResponse<HistoryMedalRes>>

    /** Sets the caller's equipped medals, in this order. */
    @POST("medal/update_equipped")
    suspend fun updateEquippedMedals(@Body request: UpdateMyEquippedPosition): Result2<ApiResponse<Any>>
}
