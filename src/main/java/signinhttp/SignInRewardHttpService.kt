package signinhttp

import api.Payload
import app.common.Result2
import app.socket.ApiResponse
import com.google.gson.annotations.SerializedName
import com.lanlatix.frame.network.socket.annotation.Uri
import com.lanlatix.weparty.module.operation.signinreward.data.DailySignInRewardsInfo

/** The daily sign-in calls of the server, sent over the socket by uri: today's sign-in state and the rewards of the days, and signing in. */
interface SignInRewardHttpService {
    @Uri("OPERATION_GET_DAILY_SIGN_IN_REWARDS")
    suspend fun getDailySignInRewards(@Payload request: Map<String, Any> = emptyMap()): Result2<ApiResponse<DailySignInRewards?>>

    /** Signs today in; the data is true once it is signed. */
    @Uri("OPERATION_DAILY_SIGN_IN")
    suspend fun signIn(@Payload request: Map<String, Any> = emptyMap()): Result2<ApiResponse<Boolean?>>
}

/** The user's daily sign-in: signed today, a new user, the rewards. */
data class DailySignInRewards(
    @SerializedName("isSignedIn") val isSignedIn: Boolean,
    @SerializedName("isNewUser") val isNewUser: Boolean,
    @SerializedName("rewards") val rewards: List<DailySignInRewardsInfo>?
) {
    fun checkIsTodaySigned(): Boolean = isSignedIn
    fun checkIsNewUser(): Boolean = isNewUser
    @JvmName("getRewardsOrEmpty")
    fun getRewards(): List<DailySignInRewardsInfo> = rewards.orEmpty()
}
