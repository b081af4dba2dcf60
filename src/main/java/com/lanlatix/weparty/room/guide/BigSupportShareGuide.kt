/*
 * Defines a one-step guide that highlights the room share button and shows an animated hint bubble
 * next to it. The BigSupportShareGuide object supplies the guide id and the show check. It builds
 * the GuideConfig through GuideFactory and forwards show and dismiss events to optional callbacks
 * that outside code sets. GuideComponent inflates the hint layout with bottom, horizontally
 * centered gravity and keeps its x margin inside the screen. While the guide is visible, it runs
 * looping scale animations on the text and on three star views.
 */
package com.lanlatix.weparty.room.guide

import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import com.lanlatix.frame.guide.core.highlight.HighLight
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.room.R
import viewext.DimenUtil
import guidebase.BaseGuide
import guidebuilder.GuideConfig
import guidebuilder.GuideFactory
import guidebuilder.GuideRecord
import guidebuilder.GuideStep
import guidecomponent.ComponentBase
import guidecomponent.GuideOffset
import guidecomponent.HighLightBuilder
import guidecomponent.MarginInfo

object BigSupportShareGuide : BaseGuide() {

    /**
     * Set by outside code and invoked with the String that the guide framework passes to
     * setOnShow. Because it lives on a singleton, a lambda stays referenced until it is reassigned
     * or set to null.
     */
    var showCallback: ((String) -> Unit)? = null
    var dismissCallback: ((String) -> Unit)? = null

    override fun getGuideId(): String {
        return "big_support_share"
    }

    override fun shouldShow(): Boolean {
        return isShownBefore()
    }

    /**
     * Reads GuideRecord under the step label, not the guide id, so it checks the same key that the
     * step's show condition uses.
     */
    fun isShownBefore(): Boolean {
        return GuideRecord.isShown("label_big_support_share")
    }

    override fun buildGuide(): GuideConfig {
        // The step shows only while GuideRecord has no record for its label. It has no mask,
        // background color 0 and no animation. Its highlight ignores touch dismissal and has an
        // empty click handler.
        return GuideFactory.create(getHost())
            .setEnabled(true)
            .addStep(
                GuideStep()
                    .setLabel("label_big_support_share")
                    .setShowCondition { !isShownBefore() }
                    .setEnabled(false)
                    .setHighLight(R.string.tag_room_share_btn, HighLight.Shape.ROUND_RECTANGLE, 0f, 0f,
                        HighLightBuilder()
                            .setComponent(GuideComponent())
                            .setDismissOnTouch(false)
                            .setOnClick { }
                    )
                    .setCancelable(true)
                    .setShowMask(false)
                    .setBackgroundColor(0)
                    .setAnimated(false)
            )
            .setOnShow { showCallback?.invoke(it) }
            .setOnDismiss { dismissCallback?.invoke(it) }
            .build()
    }

    /**
     * Animator fields are filled by setupAnimators and stay null for any view the layout lacks,
     * which the start and cancel methods tolerate through safe calls.
     */
    class GuideComponent : ComponentBase(R.layout.layout_big_support_share_guide, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, true) {
        private var tvAnimator: ValueAnimator? = null
        private var star1Animator: ValueAnimator? = null
        private var star2Animator: ValueAnimator? = null
        private var star3Animator: ValueAnimator? = null

        /**
         * After the base clamping, keeps x between 30dp from the left edge and the screen width
         * minus the relative view's width minus 30dp. For example, if 30dp is 90px on a 1080px
         * screen with a 200px view, maxX is 790, so x = 40 becomes 90 and x = 900 becomes 790.
         * When maxX falls below minX, an x under minX still gets minX, because that branch is
         * checked first.
         */
        override fun clampMarginInfo(relativeView: View, marginInfo: MarginInfo, outOffset: GuideOffset) {
            super.clampMarginInfo(relativeView, marginInfo, outOffset)
            val paddingHorizontal = DimenUtil.dpToPx(30)
            val minX = paddingHorizontal
            val maxX = ScreenUtil.screenWidth() - relativeView.width - DimenUtil.dpToPx(30)
            if (marginInfo.x < minX) {
                marginInfo.x = minX
            } else if (marginInfo.x > maxX) {
                marginInfo.x = maxX
            }
        }

        override fun setupAnimators(view: View) {
            val tvView = view.findViewById<View>(R.id.tv_guide)
            if (tvView != null) {
                // RTL layouts get a mirrored background drawable for the bubble.
                if (ScreenUtil.isRtl()) {
                    tvView.setBackgroundResource(R.drawable.room_big_support_share_guide_bg_rtl)
                } else {
                    tvView.setBackgroundResource(R.drawable.room_big_support_share_guide_bg)
                }
                // Pulses the text between scale 1.0 and 1.1. With REVERSE and INFINITE, each 800
                // ms pass runs forward and then backward, without end.
                tvAnimator = ValueAnimator.ofFloat(1.0f, 1.1f).apply {
                    addUpdateListener { animation ->
                        updateTvScale(tvView, animation)
                    }
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    duration = 800
                }
            }
            val star1View = view.findViewById<View>(R.id.iv_star_1)
            if (star1View != null) {
                // Three keyframes make the star grow to 1.2 and shrink to 0.8. The reverse pass
                // then goes back through 1.2 to 1.0.
                star1Animator = ValueAnimator.ofFloat(1.0f, 1.2f, 0.8f).apply {
                    addUpdateListener { animation ->
                        updateStar1Scale(star1View, animation)
                    }
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    duration = 800
                }
            }
            val star2View = view.findViewById<View>(R.id.iv_star_2)
            if (star2View != null) {
                // Starting at 0 makes this star shrink to nothing at the start of each forward
                // pass and the end of each reverse pass, unlike star 1. Star 3 uses the same
                // values.
                star2Animator = ValueAnimator.ofFloat(0f, 1.2f, 0.8f).apply {
                    addUpdateListener { animation ->
                        updateStar2Scale(star2View, animation)
                    }
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    duration = 800
                }
            }
            val star3View = view.findViewById<View>(R.id.iv_star_3)
            if (star3View != null) {
                star3Animator = ValueAnimator.ofFloat(0f, 1.2f, 0.8f).apply {
                    addUpdateListener { animation ->
                        updateStar3Scale(star3View, animation)
                    }
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    duration = 800
                }
            }
        }

        /**
         * Starts only the animators that setupAnimators created; relativeView is not used.
         */
        override fun startAnimators(relativeView: View) {
            tvAnimator?.start()
            star1Animator?.start()
            star2Animator?.start()
            star3Animator?.start()
        }

        /**
         * Cancelling stops the endless repeats, and each view keeps the scale its last update set.
         */
        override fun cancelAnimators() {
            tvAnimator?.cancel()
            star1Animator?.cancel()
            star2Animator?.cancel()
            star3Animator?.cancel()
        }

        private fun updateStar3Scale(
            star3: View,
            animation: ValueAnimator
        ) {
            // Falls back to scale 1 if the animated value is not a Float. The other three update
            // helpers apply the same rule to their own views.
            star3.scaleX = (animation.animatedValue as? Float) ?: 1f
            star3.scaleY = (animation.animatedValue as? Float) ?: 1f
        }

        private fun updateStar2Scale(
            star2: View,
            animation: ValueAnimator
        ) {
            star2.scaleX = (animation.animatedValue as? Float) ?: 1f
            star2.scaleY = (animation.animatedValue as? Float) ?: 1f
        }

        private fun updateStar1Scale(
            star1: View,
            animation: ValueAnimator
        ) {
            star1.scaleX = (animation.animatedValue as? Float) ?: 1f
            star1.scaleY = (animation.animatedValue as? Float) ?: 1f
        }

        private fun updateTvScale(
            tvView: View,
            animation: ValueAnimator
        ) {
            tvView.scaleX = (animation.animatedValue as? Float) ?: 1f
            tvView.scaleY = (animation.animatedValue as? Float) ?: 1f
        }
    }
}
