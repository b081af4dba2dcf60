package repository

import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.weparty.operation.invite.viewmodel.InviteConfigData
import invitedata.InviteShareLinkData
import invitedata.InviteShareLinkRequest
import record.InviteRecord
import retrofit2.http.Body
import retrofit2.http.POST

/** The big-supporter invite calls of the server: the invite's rewards, the users invited, the share link, taking the reward. */
interface InviteRepository {
    @POST("invite/big_support/config")
    suspend fun getInviteConfig(): Result2<ApiResponse<InviteConfigData?>>

    @POST("invite/big_support/records")
    suspend fun getInviteRecords(): Result2<ApiResponse<List<InviteRecord>?>>

    @POST("invite/big_support/share_link")
    suspend fun getShareLink(@Body request: InviteShareLinkRequest): Result2<ApiResponse<InviteShareLinkData?>>

    @POST("invite/big_support/take_reward")
    suspend fun takeInviteReward(): Result2<ApiResponse<Any>>
}
