/*
 * A circular countdown button for repeated gift sends. showCombo runs a ValueAnimator from the
 * fraction of the 3000 ms period already used up to 100, and reaching 100 hides the button. A tap
 * tells the listener, replays the countdown in full and vibrates. A long press instead starts a
 * self-reposting task that fires a combo every 180 ms until the finger lifts. hideCombo notifies
 * the listener first, then stops the animations and the task.
 */
package com.lanlatix.weparty.module.gift.view

import android.animation.ValueAnimator
import android.content.Context
import android.os.Vibrator
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.postOnUiThreadDelayed
import com.lanlatix.frame.util.removeUiCallbacks
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.R
import app.ui.binding.GiftComboBinding
import app.ui.extensions.setGone
import app.ui.extensions.setVisible

class SendGiftComboView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    companion object {
        const val REFRESH_DURATION = 180L
        const val COMBO_PERIOD = 3000L
    }

    private var comboListener: ComboListener? = null

    private var progressAnimator: ValueAnimator? = null

    /**
     * The system service cast is nullable, so the vibration helpers use safe calls.
     */
    private val vibrator by lazy { AppUtil.appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? }

    val binding: GiftComboBinding = GiftComboBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        this.setGone()

        setOnClickListener(this)
        setOnLongClickListener(this)
        setOnTouchListener(this)
    }

    private fun cancelVibration() {
        // Vibration errors are swallowed so they never interrupt the combo flow.
        try {
            vibrator?.cancel()
        } catch (e: Exception) {
        }
    }

    private fun vibrate() {
        try {
            if (vibrator?.hasVibrator() == true) {
                vibrator?.vibrate(50L)
            }
        } catch (e: Exception) {
        }
    }

    private fun setProgress(progress: Int) {
        // As progress runs from 0 to 100, the arc's start moves clockwise from -90 and its
        // remaining length shrinks. Example: progress 25 gives startDegree 0 and arc 75.
        binding.circleProgress.startDegree = (360 * (progress / 100f) - 90).toInt()
        binding.circleProgress.progress = 100 - progress
    }

    fun showCombo(comboCount: Int, progressDuration: Long) {
        this.setVisible()
        binding.comboIv.setImageResource(
            if (comboCount >= 100) {
                R.drawable.gift_combo_btn_2
            } else {
                R.drawable.gift_combo_btn
            }
        )
        startProgressAnimation(progressDuration)
        setComboCount(comboCount)
    }

    fun setComboCount(comboCount: Int) {
        binding.comboTipTv.text = "x$comboCount"
    }

    fun bump() {
        // A hidden button ignores taps, so it is not animated back into view.
        if (visibility != View.VISIBLE) {
            return
        }
        this.setVisible()
        binding.comboButton.animate().cancel()
        binding.comboButton.scaleX = 0.9f
        binding.comboButton.scaleY = 0.9f
        binding.comboButton.animate().scaleX(1f).scaleY(1f).setDuration(200L).start()
    }

    fun startProgressAnimation(progressDuration: Long) {
        progressAnimator?.cancel()
        // The animator starts partway in so the ring keeps the same speed. Example: 1800 ms left
        // gives (3000-1800)/3000*100 = 40, animated from 40 to 100 over 1800 ms.
        val offset = (COMBO_PERIOD - progressDuration) / COMBO_PERIOD.toFloat() * 100
        progressAnimator = ValueAnimator.ofInt(offset.toInt(), 100)
        progressAnimator?.addUpdateListener {
            val value = it.animatedValue as Int
            setProgress(value)
            // The end of the countdown closes the combo and resets the session through the
            // listener.
            if (value == 100) {
                hideCombo()
            }
        }
        progressAnimator?.duration = progressDuration
        progressAnimator?.start()
    }

    fun resetProgress() {
        progressAnimator?.cancel()
        setProgress(0)
    }

    override fun onClick(v: View?) {
        // The old countdown is cancelled first, so its end value cannot hide the button during the
        // tap.
        resetProgress()
        comboListener?.onCombo()
        bump()
        startProgressAnimation(COMBO_PERIOD)
        vibrate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelVibration()
        progressAnimator?.cancel()
        // Stops any pending auto-combo repost so nothing fires on a detached view.
        removeUiCallbacks(autoComboTask)
        comboListener = null
    }

    override fun onLongClick(v: View?): Boolean {
        resetProgress()
        // Removing before posting keeps a single chain of reposts.
        removeUiCallbacks(autoComboTask)
        runOnUiThread(autoComboTask)
        // Returning true consumes the long press, so no click follows on release.
        return true
    }

    /**
     * Reposts itself only while visible, so hideCombo ending in setGone also stops the chain.
     */
    private val autoComboTask = object : Runnable {
        override fun run() {
            if (visibility == View.VISIBLE) {
                comboListener?.onCombo()
                pulse()
                postOnUiThreadDelayed(this, REFRESH_DURATION)
            }
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null) return false
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_OUTSIDE) {
            // Releasing after a long press restarts the full countdown and stops the repeat.
            // Returning false leaves click and long-click detection working.
            startProgressAnimation(COMBO_PERIOD)
            removeUiCallbacks(autoComboTask)
        }
        return false
    }

    fun pulse() {
        if (visibility != View.VISIBLE) {
            return
        }
        binding.comboButton.animate().cancel()
        binding.comboButton.scaleX = 0.9f
        binding.comboButton.scaleY = 0.9f
        // The 90 ms up plus 90 ms down matches REFRESH_DURATION, so each auto tick gives one
        // pulse.
        binding.comboButton.animate().scaleX(1f).scaleY(1f).setDuration(90L).withEndAction {
            binding.comboButton.animate().scaleX(0.9f).scaleY(0.9f).setDuration(90L).start()
        }.start()
        vibrate()
    }

    fun hideCombo() {
        // The listener is told before teardown, so the session resets whether the hide came from a
        // timeout, a pause or a send error.
        comboListener?.onComboHide()
        binding.comboButton.animate().cancel()
        binding.circleProgress.progress = 0
        resetProgress()
        removeUiCallbacks(autoComboTask)
        this.setGone()
        cancelVibration()
    }

    /**
     * Nullable, so a caller can clear the listener.
     */
    fun setOnSendGiftComboListener(comboListener: ComboListener?) {
        this.comboListener = comboListener
    }

}
