/*
 * Drives the recharge dialog's countdown: each second it shows the remaining hours, minutes and
 * seconds on the fragment's timer views, and hides the timer when time runs out.
 */
package com.lanlatix.weparty.operation.rechargepackage

import android.os.CountDownTimer
import android.view.View

class RechargeCountDownTimer(millisInFuture: Long, private val fragment: RechargePackageFragment): CountDownTimer(millisInFuture, 1000L) {
  override fun onFinish() {
    fragment.binding.timer.root.visibility = View.GONE
  }

  override fun onTick(millisUntilFinished: Long) {
    // The remaining time is rounded to whole seconds. For example, 3,725,400 ms gives 3725 s,
    // which is 1 h, 2 min and 5 s.
    val total = Math.rint(millisUntilFinished.toDouble() / 1000.0).toInt()
    val hour = total / 3600
    val minute = (total - hour * 3600) / 60
    val second = total - minute * 60 - hour * 3600
    fragment.binding.timer.root.visibility = View.VISIBLE
    fragment.binding.timer.hour.text = fragment.formatTimeNumber(hour)
    fragment.binding.timer.minute.text = fragment.formatTimeNumber(minute)
    fragment.binding.timer.second.text = fragment.formatTimeNumber(second)
  }
}
