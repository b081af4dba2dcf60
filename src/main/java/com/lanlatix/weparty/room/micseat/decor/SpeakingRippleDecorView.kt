/*
 * Draws an animated ripple ring centred on the mic seat avatar while the seat is speaking. Config
 * holds the ripple's stroke, spacing, speed and fade timings, and these are passed to the
 * CircleRippleImageView when the view is built. showSpeaking routes to showRipple or hideRipple,
 * and each of these changes visibility and starts or stops the animation together.
 */
package com.lanlatix.weparty.room.micseat.decor

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.commonui.imageview.CircleRippleImageView
import viewext.dp as dpInt
import com.lanlatix.weparty.room.R
import app.common.lazyFactory

class SpeakingRippleDecorView(
    private val context: Context,
    private val config: Config = Config()
) : BaseDecorView(context),
    SpeakingDecor {
    /**
     * The width and spacing defaults are converted from dp to pixels when a Config is created.
     */
    data class Config(
        val rippleWidth: Int = 1.0f.dpInt,
        val rippleSpace: Int = 5.0f.dpInt,
        val rippleSpeed: Int = 500,
        val innerBorderWidth: Int = 1.0f.dpInt,
        val rippleStartAlphaDuration: Long = 100,
        val rippleEndAlphaDuration: Long = 500,
    )

    val decorContext: Context
        get() = context

    override val viewId: Int
        get() = R.id.id_mic_seat_speaking_ripple_decor

    override val layoutParams: ConstraintLayout.LayoutParams by lazyFactory {
        // The ripple area is a square 1.5 times the avatar size, centred by constraining all four
        // sides to the avatar; a 60px avatar gives 90px.
        val size = (avatarSize() * 1.5f).toInt()
        ConstraintLayout.LayoutParams(size, size).apply {
            startToStart = R.id.id_mic_seat_avatar_decor
            endToEnd = R.id.id_mic_seat_avatar_decor
            topToTop = R.id.id_mic_seat_avatar_decor
            bottomToBottom = R.id.id_mic_seat_avatar_decor
        }
    }

    override val view: CircleRippleImageView by lazyFactory {
        CircleRippleImageView(decorContext).apply {
            // Stays hidden until showSpeaking(true) shows it.
            visibility = View.GONE
            setRippleWidth(config.rippleWidth)
            setRippleSpace(config.rippleSpace)
            setRippleSpeed(config.rippleSpeed)
            setInnerBorderWidth(config.innerBorderWidth)
            // Half the gap between the ripple bounds and the avatar
            setOuterBorderWidth(((avatarSize() * 1.5f).toInt() - avatarSize() + 2) / 2)
            setRippleEndAlphaDuration(config.rippleEndAlphaDuration)
            setRippleStartAlphaDuration(config.rippleStartAlphaDuration)
        }
    }

    override fun showSpeaking(speaking: Boolean) {
        // Repeated true calls call startRipple again each time; nothing tracks whether the ripple
        // is already running.
        if (speaking) showRipple() else hideRipple()
    }

    fun showRipple() {
        // Recomputed on each show so the border follows the current avatarSize(). For a 60px avatar:
        // (90 - 60 + 2) / 2 = 16.
        view.setOuterBorderWidth(((avatarSize() * 1.5f).toInt() - avatarSize() + 2) / 2)
        view.visibility = View.VISIBLE
        view.startRipple()
    }

    fun hideRipple() {
        view.visibility = View.GONE
        view.stopRipple()
    }
}
