package com.lanlatix.weparty.operation

import com.lanlatix.weparty.module.operation.signinreward.data.DailySignInRewardsInfo
import log.Logger

/** The home page's action (today's sign-in entry), with the id it is tracked under. */
class HomeAction(val trackId: String, val signIn: SignInAction) {

    /** Notes that the home showed the action. */
    fun trackEnter(trackId: String) {
        Logger.log("tag_operation_home_action", "enter", trackId)
    }
}

/**
 * The sign-in entry of the home: shown when the server lists sign-in rewards; a reward waits while today is
 * not signed in.
 */
class SignInAction(
    val isVisible: Boolean,
    val isSignedIn: Boolean,
    val hasReward: Boolean,
    val rewards: List<DailySignInRewardsInfo>
)
