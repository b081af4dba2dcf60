/*
 * Shows a one-time guide bubble above the gift combo button, tied to the inherited dialog and
 * registered under its own guide type. createGuideView builds a single guide page that highlights
 * the view tagged with R.string.tag_gift_combo_btn and places the bubble layout above and centred
 * on it. ArrowPositioner then moves the bubble's arrow so it keeps pointing at the button when the
 * bubble is pushed against a screen edge.
 */
package com.lanlatix.weparty.module.gift.guide

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import app.common.lazyNone
import guide.GuideBuilder
import guide.GuideController
import guide.NewbieGuide
import guide.manager.GuideBase
import app.guide.MarginInfo
import app.guide.Offset
import app.guide.RelativeGuide

object ComboStartGuide : GuideBase() {

    override fun getGuideType(): String = "gift_guide_combo_start"

    /**
     * A quarter of the screen width in pixels, so half of it is the centre of a gift item that
     * touches the screen edge.
     */
    private val ITEM_WIDTH by lazyNone {
        ScreenUtil.getScreenWidth() / 4
    }

    /**
     * Width of the bubble's arrow image in pixels; subtracting it keeps the arrow's centre, not
     * its left edge, on the target point.
     */
    private val BUBBLE_ARROW_WIDTH by lazyNone {
        ScreenUtil.dpToPx(12f)
    }

    override fun shouldShow(): Boolean = false

    /**
     * Clicks pass through to the highlighted button (interceptClick = false), and overlay colour 0
     * leaves the screen undimmed.
     */
    override fun createGuideView(): GuideController {
        return NewbieGuide.with(dialog)
            .addPage(
                GuideBuilder()
                    .setTag("label_gift_guide_combo_start")
                    .addRelativeHighlight(
                        R.string.tag_gift_combo_btn,
                        ArrowPositioner(R.layout.gift_layout_combo_start_guide),
                        interceptClick = false
                    )
                    .setCancelable(true)
                    .setAnimated(false)
                    .setOverlayColor(0)
                    .setAutoDismiss(GuideBuilder.AutoDismiss(true))
                    .setInterceptTouch(true)
            )
            .build()
    }

    class ArrowPositioner(
        @LayoutRes layoutRes: Int
    ) : RelativeGuide(layoutRes, Gravity.TOP or Gravity.CENTER, true) {

        override fun adjustOffset(relativeView: View, marginInfo: MarginInfo, outOffset: Offset) {
            val iv = relativeView.findViewById<View>(R.id.iv_arrow)
            val lp = iv.layoutParams as ViewGroup.MarginLayoutParams
            // Picks the arrow's start margin from where the bubble would fall. Example with a 1080
            // px screen (ITEM_WIDTH 270), a 400 px bubble and a 36 px arrow: off the left edge
            // gives 135, off the right edge gives 400 - 135 - 36 = 229, and otherwise (400 - 36) /
            // 2 = 182.
            if (marginInfo.left < 0) {
                // left
                lp.marginStart = ITEM_WIDTH / 2
            } else if (marginInfo.left + relativeView.width  > ScreenUtil.getScreenWidth() ) {
                // right
                lp.marginStart = relativeView.width  - ITEM_WIDTH / 2 - BUBBLE_ARROW_WIDTH
            } else {
                lp.marginStart = (relativeView.width  - BUBBLE_ARROW_WIDTH) / 2
            }
            iv.layoutParams = lp
            // The arrow margin is set before the base class computes the offset, so the bubble is
            // measured with the new arrow position.
            super.adjustOffset(relativeView, marginInfo, outOffset)
        }
    }
}
