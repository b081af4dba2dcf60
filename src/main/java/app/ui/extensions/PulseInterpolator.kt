/*
 * Plays the cycle motion only during the on-phase share of progress, then holds at 1.
 */
package app.ui.extensions

import android.view.animation.CycleInterpolator

/**
 * 脉冲插值器
 */
class PulseInterpolator(cycles: Float, onDuration: Long, offDuration: Long) :
    CycleInterpolator(cycles) {
    /**
     * 动画时长在整体时长中的占比
     */
    private val ratio: Float = (onDuration * 1.0f / (onDuration + offDuration))

    override fun getInterpolation(input: Float): Float {
        //每次插值执行时,回调中的input小于ratio时才调用,系统插值器,否则不运行动画
        val value: Float = if (input < ratio) {
            // With on 300 and off 700, ratio is 0.3, so input 0.15 maps to 0.5.
            super.getInterpolation(input / ratio)
        } else {
            1.0f
        }
        return value
    }
}
