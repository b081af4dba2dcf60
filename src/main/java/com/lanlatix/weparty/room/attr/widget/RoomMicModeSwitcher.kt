/*
 * Shows the room's mic mode as a text label on a rounded background with a diagonal two-color
 * gradient. Callers set the mode through setMicMode, which fades the gradient over 1.5 seconds, or
 * through setDefaultType, which applies the colors at once. Both paths share one colorAnimator,
 * and each cancels any running fade first so that an older animation cannot later overwrite the
 * newer colors.
 */
package com.lanlatix.weparty.room.attr.widget

import android.animation.ArgbEvaluator
import android.animation.TimeAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.data.RoomMicMode
import databinding.RoomMicModeBinding

class RoomMicModeSwitcher(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Gives the two-argument constructor that layout inflation calls, since default parameters
     * alone produce no such JVM overload.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val binding = RoomMicModeBinding.inflate(LayoutInflater.from(context), this)
    private val background: GradientDrawable = GradientDrawable().apply {
        cornerRadius = ScreenUtil.dp2px(12f).toFloat()
        orientation = GradientDrawable.Orientation.TL_BR
    }

    private var colorAnimator: ValueAnimator? = null

    private var micMode: RoomMicMode = RoomMicMode.ROOM_MIC_NORMAL

    init {
        binding.tvMicMode.background = background
        binding.tvMicMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.room_type_switch_ic, 0)
    }

    // Fades the gradient's two colors from fromStyle to targetStyle.
    fun animateGradient(fromStyle: IntArray, targetStyle: IntArray) {
        // Cancelling first stops the previous fade's listener from writing its colors into the
        // shared drawable.
        colorAnimator?.cancel()
        colorAnimator = null
        val evaluator = ArgbEvaluator()
        colorAnimator = TimeAnimator.ofFloat(0f, 1f).apply {
            duration = 1500
            addUpdateListener { animation ->
                val fraction = animation.animatedFraction
                // Each frame blends each color on its own, so both arrays need at least two
                // entries or indexing throws; at fraction 0.5 each channel sits at its midpoint.
                val color1 = evaluator.evaluate(
                    fraction,
                    fromStyle[0],
                    targetStyle[0]
                ) as Int
                val color2 = evaluator.evaluate(
                    fraction,
                    fromStyle[1],
                    targetStyle[1]
                ) as Int
                background.colors = intArrayOf(color1, color2)
            }
            start()
        }
    }

    fun setMicMode(micMode: RoomMicMode, animate: Boolean) {
        if (animate) {
            // This is read before this.micMode is reassigned below, so the fade starts from the
            // previous mode's colors.
            val from = this.micMode.colors
            val target = micMode.colors
            animateGradient(from, target)
        } else {
            val targetStyle = micMode.colors
            // Even without animate the colors still fade, starting from the grey inactive pair.
            animateGradient(inactiveColors, targetStyle)
        }

        this.micMode = micMode
        binding.tvMicMode.text = micMode.label
    }

    fun setDefaultType(micMode: RoomMicMode) {
        this.micMode = micMode

        colorAnimator?.cancel()
        colorAnimator = null

        val targetStyle = micMode.colors
        // The colors are set directly with no fade, and the animator was cancelled above so it
        // cannot replace them afterwards.
        background.colors = targetStyle
        binding.tvMicMode.text = micMode.label
    }

    companion object {
        private val activeColors = intArrayOf(
            Color.parseColor("#ff7571ef"),
            Color.parseColor("#ff58b9ee")
        )

        init {
            // Parsed but never used.
            Color.parseColor("#ff8b4eff")
            Color.parseColor("#fffb83ff")
        }

        private val inactiveColors = intArrayOf(
            Color.parseColor("#ff5b5b65"),
            Color.parseColor("#ff90929a")
        )

        /**
         * Both extensions return the same string and the same active color pair for every mode.
         */
        private val RoomMicMode.label: String
            get() = ResourceUtil.getString(R.string.room_type_chat_short)
        private val RoomMicMode.colors: IntArray
            get() = activeColors
    }
}
