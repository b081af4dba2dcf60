package signin

import com.lanlatix.weparty.module.operation.signinreward.data.DailySignInRewardsInfo

/** Whether to offer the daily sign-in: signed today, a new day since the dialog showed, a new user, the rewards. */
data class SignInStatus(
    val isTodaySigned: Boolean,
    val isNewToday: Boolean,
    val isNewUser: Boolean,
    val rewards: List<DailySignInRewardsInfo>
)
