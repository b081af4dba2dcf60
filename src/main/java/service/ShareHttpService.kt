/*
 * Declares Retrofit suspend endpoints, each a POST that suspends until the server answers, with
 * its reply typed as Result2 wrapping an ApiResponse, so callers unwrap both layers to reach the
 * data.
 */
package service

import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.weparty.share.data.BigSupportShareStatus
import com.lanlatix.weparty.share.data.InviteRewardData
import com.lanlatix.weparty.share.data.ShareActionRequest
import com.lanlatix.weparty.share.data.ShareInviteRebate
import com.lanlatix.weparty.share.data.ShareLinkData
import com.lanlatix.weparty.share.data.ShareRoomLinkRequest
import retrofit2.http.Body
import retrofit2.http.POST

/** The share calls of the server: a room's share link, the BigSupport share status, shares made, the invite rebate entry. */
interface ShareHttpService {
    /**
     * The request object is serialized as the POST body.
     */
    @POST("share/room_link")
    suspend fun getRoomShareLink(@Body request: ShareRoomLinkRequest): Result2<ApiResponse<ShareLinkData?>>

    /**
     * The data type is declared non-nullable here, unlike the link and reward calls.
     */
    @POST("share/big_support_status")
    suspend fun getBigSupportShareStatus(): Result2<ApiResponse<BigSupportShareStatus>>

    /**
     * The data is typed Any?, so only the answer's status is of use.
     */
    @POST("share/report_action")
    suspend fun reportShareAction(@Body request: ShareActionRequest): Result2<ApiResponse<Any?>>

    @POST("share/invite_rebate")
    suspend fun getInviteRebate(): Result2<ApiResponse<ShareInviteRebate>>

    @POST("share/invite_reward")
    suspend fun getInviteReward(): Result2<ApiResponse<InviteRewardData?>>
}
