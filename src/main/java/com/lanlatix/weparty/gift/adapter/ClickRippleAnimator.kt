/*
 * Plays a one-off 200 ms press animation on a view it holds only weakly, so a recycled or
 * collected view is never kept alive by it. No handle to the animator is kept, so each run plays
 * to its end.
 */
package com.lanlatix.weparty.gift.adapter

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import java.lang.ref.WeakReference

/** A tapped gift's icon: one short shrink and back (1 → 0.85 → 1). */
class ClickRippleAnimator(private val view: WeakReference<View>) {
    fun start() {
        // If the view has already been collected, nothing is animated.
        val target = view.get() ?: return
        ObjectAnimator.ofPropertyValuesHolder(
            target,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.85f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.85f, 1f)
        ).setDuration(200L).start()
    }
}
