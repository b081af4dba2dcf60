package coupleapi

import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.weparty.couple.data.CoupleLevelConfig
import com.lanlatix.weparty.couple.data.IntimacyDissolveRequest
import com.lanlatix.weparty.couple.data.IntimacyHangingRequest
import com.lanlatix.weparty.couple.data.IntimacyInfo
import com.lanlatix.weparty.couple.data.IntimacyInviteRequest
import com.lanlatix.weparty.couple.data.PhotoItem
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** The couple page's calls of the server over HTTP: a user's couples and friends, invites and their answers, dissolving. */
interface CoupleHttpService {

    /** uid's relations of type (all when null) in status (see IntimacyStatus); detail 1 asks for the level details. */
    @POST("intimacy/info")
    suspend fun getIntimacyInfoList(
        @Query("uid") uid: Long,
        @Query("type") type: Int?,
        @Query("status") status: Int,
        @Query("detail") detail: Int
    ): Result2<ApiResponse<IntimacyInfo>>

    @POST("intimacy/couple_info_list")
    suspend fun queryCoupleInfoList(@Body request: PhotoItem): Result2<ApiResponse<Any>>

    /** Level -> its look, where the server has one. */
    @POST("intimacy/level_configs")
    suspend fun getCoupleConfigs(): Result2<ApiResponse<Map<String, CoupleLevelConfig>>>

    @POST("intimacy/invite")
    suspend fun inviteIntimacy(@Body request: IntimacyInviteRequest): Result2<ApiResponse<Any>>

    @POST("intimacy/unlock_friend_position")
    suspend fun unlockFriendPosition(): Result2<ApiResponse<Any>>

    /** Accepts or rejects an invite. */
    @POST("intimacy/hanging")
    suspend fun hangingIntimacy(@Body request: IntimacyHangingRequest): Result2<ApiResponse<Any>>

    @POST("intimacy/dissolve")
    suspend fun dissolveIntimacy(@Body request: IntimacyDissolveRequest): Result2<ApiResponse<Any>>
}
