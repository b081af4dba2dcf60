package com.lanlatix.weparty.medal.view

import android.view.View

/**
 * A medal's view (MedalView): the medal's image, played as SVGA or VAP when its media is one and it may auto play;
 * its config tells whether it is ready and visible.
 */
interface IMedalView {
    fun setMedal(medalId: Int, medalLevel: Int, img: String, mediaType: String?, autoPlay: Boolean, mediaAutoPlay: Boolean)

    fun refreshMedal()

    fun setMedalViewConfig(medalViewConfig: MedalViewConfig)

    fun stopPlay()

    /** Shows the medal at its level and sub level: its image, played as its animation (dynamicUrl) when it has one. */
    fun bindMedal(level: Int, subLevel: Int, url: String, dynamicUrl: String?) =
        setMedal(level, subLevel, url, dynamicUrl, false, true)

    interface MedalViewConfig {
        fun isLocked(): Boolean

        fun isAttached(view: View): Boolean

        /** Refreshed as it attaches unless locked. */
        fun isReady(): Boolean = !isLocked()

        fun isVisibleTo(view: View): Boolean = isAttached(view)
    }

    companion object {
        /** The medal binding helper, as the detail screen names it (MedalView2.MedalViewHelper). */
        val MedalViewHelper get() = com.lanlatix.weparty.medal.view.MedalViewHelper.Companion

        /** Shows a medal on view (autoPlay: its image plays as an animated image; else its animation, if any, plays). */
        fun showMedal(
            view: IMedalView,
            medalLevel: Int,
            medalSubLevel: Int,
            iconUrl: String,
            animUrl: String?,
            showMoreIcon: Boolean,
            autoPlay: Boolean
        ) = view.setMedal(medalLevel, medalSubLevel, iconUrl, animUrl, autoPlay, true)
    }
}
