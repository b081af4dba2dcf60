/*
 * Sign-in state and reward list held together for display.
 */
package app.operation.signin

import com.lanlatix.weparty.module.operation.signinreward.data.DailySignInRewardsInfo

/**
 * Only showDialog is var, so it can change after construction.
 */
data class ShowSignInData(
    val showEntry: Boolean,
    var showDialog: Boolean,
    val isSignIn: Boolean,
    val rewards: List<DailySignInRewardsInfo>
)
