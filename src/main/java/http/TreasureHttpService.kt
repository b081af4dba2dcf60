package http

import app.brilelio.data.BrileLioHistoryData
import app.brilelio.data.BrileLioInviteRequest
import app.brilelio.data.BrileLioInviteResponseRequest
import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.weparty.brilelio.data.BrileLioData
import com.lanlatix.weparty.brilelio.data.OpenBoxData
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** The guard treasure calls of the server that go over HTTP: a room's treasure, the user's guard, invites, opening. */
interface TreasureHttpService {
    /** inClub is 0 for the club room's own lookup and left out otherwise. */
    @POST("guard_treasure/info")
    suspend fun fetchGuardingTreasureBy(
        @Query("roomId") roomId: Long,
        @Query("showRewards") showRewards: Boolean,
        @Query("inClub") inClub: Int?
    ): Result2<ApiResponse<BrileLioData>>

    /** The user's treasure of today, with its rewards when showRewards. */
    @POST("guard_treasure/today")
    suspend fun getTodayBrileLio(@Query("showRewards") showRewards: Boolean): Result2<ApiResponse<BrileLioData>>

    @POST("guard_treasure/current")
    suspend fun fetchCurrentGuardingInfo(): Result2<ApiResponse<BrileLioData>>

    @POST("guard_treasure/invite")
    suspend fun sendInvite(@Body request: BrileLioInviteRequest): Result2<ApiResponse<Any>>

    @POST("guard_treasure/invite_reply")
    suspend fun replyInvite(@Body request: BrileLioInviteResponseRequest): Result2<ApiResponse<Any>>

    /** The user's guard records, newest first, a page of size at a time (page from 1). */
    @POST("guard_treasure/history")
    suspend fun fetchHistory(@Query("page") page: Int, @Query("size") size: Int): Result2<ApiResponse<BrileLioHistoryData>>

    @POST("guard_treasure/open")
    suspend fun openTreasure(@Query("boxId") boxId: Long): Result2<ApiResponse<OpenBoxData>>
}
