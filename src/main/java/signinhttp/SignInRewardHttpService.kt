package signinhttp

import app.socket.ApiResponse
import com.google.gson.annotations.SerializedName
import com.lanlatix.frame.network.socket.annotation.Uri
import com.lanlatix.weparty.module.operation.signinreward.data.DailySignInRewardsInfo
import resource.Resource

/** The daily sign-in call of the server: today's sign-in state and the rewards of the days. */
interface SignInRewardHttpService {
    @Uri("OPERATION_GET_DAILY_SIGN_IN_REWARDS")
    suspend fun getDailySignInRewards(): Resource<ApiResponse<DailySignInRewards?>>
}

/** The user's daily sign-in: signed today, a new user, the rewards. */
data class DailySignInRewards(
    @SerializedName("isSignedIn") val isSignedIn: Boolean,
    @SerializedName("isNewUser") val isNewUser: Boolean,
    @SerializedName("rewards") val rewards: List<DailySignInRewardsInfo>?
) {
    fun checkIsTodaySigned(): Boolean = isSignedIn
    fun checkIsNewUser(): Boolean = isNewUser
    fun getRewards(): List<DailySignInRewardsInfo> = rewards.orEmpty()
}
