/*
 * Counts down the match timeout in one-second steps and writes the remaining whole seconds into
 * the activity's description text.
 */
package com.lanlatix.weparty.call.match

import android.os.CountDownTimer
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.R

class CallMatchCountDownTimer(private val activity: CallMatchActivity, millisInFuture: Long) : CountDownTimer(millisInFuture, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division floors, e.g. 29400 ms left shows 29.
        activity.binding.descTv.text = ResourceUtil.getString(R.string.common_time_s, millisUntilFinished / 1000)
    }

    override fun onFinish() {

    }
}
