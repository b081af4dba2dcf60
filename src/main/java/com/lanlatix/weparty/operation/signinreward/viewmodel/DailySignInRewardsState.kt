package com.lanlatix.weparty.operation.signinreward.viewmodel

import com.lanlatix.weparty.module.operation.signinreward.data.DailySignInRewardsInfo

/** What the sign-in dialog shows: whether today is signed, and the days' rewards with today marked. */
data class DailySignInRewardsState(
    val signedIn: Boolean,
    val rewards: List<DailySignInRewardsInfo>
)
