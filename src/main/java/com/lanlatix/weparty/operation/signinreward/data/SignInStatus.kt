package com.lanlatix.weparty.operation.signinreward.data

/**
 * The sign-in state of one day of the reward list (DailySignInRewardsInfo.status). The code shows no values: the
 * states are numbered in declaration order from 0.
 */
enum class SignInStatus(val status: Int) {
    UN_SIGNE_IN(0),
    SIGNED_IN(1)
}
