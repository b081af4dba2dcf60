/*
 * Counts down once per second on a CommonDialog's confirm button, showing whole seconds left, then
 * re-enables the button with its given text or the default confirm string.
 */
package com.lanlatix.weparty.commonui.widget

import android.annotation.SuppressLint
import android.os.CountDownTimer
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class ConfirmCountDownTimer(
    millisInFuture: Long,
    private val dialog : CommonDialog,
    private val text: CharSequence?,
) : CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        dialog.binding.tvConfirm.isEnabled = true
        dialog.binding.tvConfirm.text = if(text.isNullOrEmpty()){
            ResourceHelper.getString(R.string.commonui_confirm)
        }else{
            text
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisLeft: Long) {
        // Integer division truncates, so 2900 ms left shows "2s".
        dialog.binding.tvConfirm.text = "${millisLeft / 1000}s"
    }
}
