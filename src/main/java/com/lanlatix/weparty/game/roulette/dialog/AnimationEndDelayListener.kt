/*
 * Runs the given runnable through runDelayed with 1000 once an animation ends; start, cancel and
 * repeat events do nothing on their own.
 */
package com.lanlatix.weparty.game.roulette.dialog

import android.animation.Animator
import com.lanlatix.frame.aab.util.runDelayed

class AnimationEndDelayListener(
    private val runnable: Runnable
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animator: Animator) {
        runDelayed(runnable, 1000)
    }

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
