/*
 * Plays a single scale pass and a longer back-and-forth rotation together on a view, both pivoting
 * on its center, using the view Animation framework.
 */
package app.ui.extensions

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation

/**
 * 播放缩放&旋转动画
 *
 * @param fromScale 动画开始时的缩放比例
 * @param toScale 动画结束时的缩放比例
 * @param angle   旋转角度
 * @param animDuration 动画持续时间,单位是毫秒
 */
fun View.startScaleRotateAnimation(
    fromScale: Float,
    toScale: Float,
    angle: Float,
    animDuration: Long
) {
    val scaleAnimation: ScaleAnimation =
        ScaleAnimation(
            fromScale, toScale, fromScale, toScale, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
    scaleAnimation.duration = animDuration
    val rotateAnimation: RotateAnimation = RotateAnimation(
        -angle, angle, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )
    rotateAnimation.repeatMode = Animation.REVERSE
    // Six reverse repeats give seven passes: with angle 10 the view swings from -10 to 10, back,
    // and so on, ending at 10 after 7 × animDuration, while the scale ends after the first pass.
    rotateAnimation.repeatCount = 6
    rotateAnimation.duration = animDuration
    // False lets each child animation keep its own interpolator.
    val animationSet: AnimationSet = AnimationSet(false)
    animationSet.addAnimation(scaleAnimation)
    animationSet.addAnimation(rotateAnimation)
    startAnimation(animationSet)
}
