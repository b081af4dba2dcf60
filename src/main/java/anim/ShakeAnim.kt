package anim

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/**
 * Shakes the view by rotating it back and forth: [shakes] swings of [degree] each way within [duration] ms, then a
 * rest of [pause] ms; the round repeats [repeatCount] times (-1: without end). The animator is started and returned
 * so the caller can cancel it.
 */
fun shakeView(view: View, degree: Float, shakes: Float, repeatCount: Int, duration: Long, pause: Long): ObjectAnimator {
    val count = shakes.toInt().coerceAtLeast(1)
    val total = duration + pause.coerceAtLeast(0L)
    val shakeEnd = if (total > 0) duration.toFloat() / total else 1f
    val frames = ArrayList<Keyframe>()
    frames.add(Keyframe.ofFloat(0f, 0f))
    for (i in 0 until count) {
        val fraction = shakeEnd * (i + 1) / (count + 1)
        frames.add(Keyframe.ofFloat(fraction, if (i % 2 == 0) degree else -degree))
    }
    frames.add(Keyframe.ofFloat(shakeEnd, 0f))
    if (shakeEnd < 1f) frames.add(Keyframe.ofFloat(1f, 0f))
    val rotation = PropertyValuesHolder.ofKeyframe(View.ROTATION, *frames.toTypedArray())
    val animator = ObjectAnimator.ofPropertyValuesHolder(view, rotation)
    animator.duration = total
    animator.repeatCount = if (repeatCount < 0) ObjectAnimator.INFINITE else repeatCount
    animator.start()
    return animator
}
