/*
 * Counts down 60 seconds in one-second ticks, updating the activity's resend countdown on each
 * tick and restoring the resend button when it finishes.
 */
package com.lanlatix.weparty.account.login.verifycode

import android.os.CountDownTimer

internal class ResendTimer constructor(
    private val activity: VerifyCodeActivity
): CountDownTimer(60000L, 1000L) {
    override fun onFinish() {
        activity.showResendButton()
    }

    override fun onTick(millisUntilFinished: Long) {
        activity.showResendCountdown(millisUntilFinished)
    }
}
