/*
 * Runs an endless one-second scale pulse on a weakly held view. start() keeps the animator so that
 * stop() can cancel it, drop it and put the view back to full size.
 */
package com.lanlatix.weparty.gift.adapter

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import java.lang.ref.WeakReference

/** The free gift's icon: pulses (1 → 1.1 → 1) until stopped. */
class FreeGiftAnimator(private val view: WeakReference<View>) {
    /**
     * Each start() overwrites this field, so stop() can only reach the animator from the latest
     * start().
     */
    private var animator: ObjectAnimator? = null

    fun start() {
        val target = view.get() ?: return
        animator = ObjectAnimator.ofPropertyValuesHolder(
            target,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f)
        ).apply {
            duration = 1_000L
            // INFINITE repeats the 1 → 1.1 → 1 cycle with no end, so only stop() ends it.
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
        // Cancelling leaves the scale wherever the cycle was, for example at 1.07, so both axes
        // are reset to 1 here. This is skipped if the view is gone.
        view.get()?.apply {
            scaleX = 1f
            scaleY = 1f
        }
    }
}
