/*
 * A one-step, app-wide guide that highlights the view tagged tag_room_new_user_mic_gift with a
 * rounded rectangle and places a gift bubble under it. showGuide records the seat's mic index and
 * calls show(); the step built by buildGuide checks canShowGuide again before it appears. A tap on
 * the highlight sets the local click flag, after which canShowGuide returns false. micIndex and
 * giftImageUrl are mutable fields shared by the object, and GiftGuideLayout reads giftImageUrl
 * each time it positions the bubble.
 */
package com.lanlatix.weparty.room.guide

import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.guide.core.highlight.HighLight
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.datasource.local.RoomLocalService
import com.lanlatix.weparty.room.databinding.LayoutNewUserMicGiftGuideBinding
import com.lanlatix.weparty.room.sdk.data.MicIndex
import guidebase.BaseGuide
import guidebuilder.GuideBuilder
import guidebuilder.GuideController
import guidebuilder.GuideRecord
import guidebuilder.GuideStep
import guidelayout.HighLightOptions
import guidelayout.MarginInfo
import guidelayout.OffsetInfo
import guidelayout.RectHighLight
import guidelayout.RelativeGuideLayout

object NewUserMicGiftGuide : BaseGuide() {
    /**
     * Written only by showGuide and never cleared here, so hasMicIndex stays true after the first
     * call.
     */
    var micIndex: MicIndex? = null
    var giftImageUrl: String? = null

    override fun getGuideType(): String = "room_guide_type_new_user_mic_gift"

    override fun canShow(): Boolean {
        return canShowGuide()
    }

    override fun buildGuide(): GuideController {
        // Tapping anywhere cancels the guide, touches do not reach the views below, and a
        // background color of 0 leaves the screen undimmed.
        return GuideBuilder.create(getGuideHost()).setAlwaysShow(true).addStep(
            GuideStep().setLabel("label_new_user_mic_gift").setShowCondition {
                canShowGuide()
            }.addHighLight(
                R.string.tag_room_new_user_mic_gift,
                HighLight.Shape.ROUND_RECTANGLE,
                0f, 0f,
                HighLightOptions().setRelativeGuide(GiftGuideLayout())
                    .setShowBorder(false).setOnClickListener {
                        // Persists the click, so this guide will not show again.
                        onGuideClick(it)
                    }).setEverywhereCancelable(true).setTouchThrough(false).setBackgroundColor(0).setAutoDismiss(false)
        ).build()
    }

    /** Shows the guide at the empty seat found for the new user (its mic index is kept in micIndex). */
    fun showGuide(seat: Pair<MicIndex, *>) {
        micIndex = seat.first
        show()
    }

    fun hasMicIndex(): Boolean {
        return micIndex != null
    }

    fun canShowGuide(): Boolean {
        // Both conditions must hold: the guide record for this label allows showing, and the local
        // flag hasClickNewUserMicGift2 is not set.
        return GuideRecord.shouldShow("label_new_user_mic_gift") && !RoomLocalService.hasClickNewUserMicGift
    }

    private fun onGuideClick(view: View) {
        RoomLocalService.hasClickNewUserMicGift = true
    }

    /**
     * The bubble layout is anchored below the highlight and centered horizontally before
     * offsetMargin adjusts it.
     */
    class GiftGuideLayout : RelativeGuideLayout(R.layout.layout_new_user_mic_gift_guide, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, true) {
        // Keeps the bubble inside the screen and points the arrow at the highlighted area.
        override fun offsetMargin(relativeView: View, marginInfo: MarginInfo, outOffset: OffsetInfo) {
            // The default margins are computed first and only corrected below when the bubble runs
            // off either screen edge.
            super.offsetMargin(relativeView, marginInfo, outOffset)
            val light = getHighLight()
            (light as? RectHighLight)?.getBounds()?.let {
                val binding = LayoutNewUserMicGiftGuideBinding.bind(relativeView)
                binding.ivGift.setImageUrl(giftImageUrl)
                // The bubble would start off the left edge, so its left edge is aligned with the
                // highlight and the arrow is centered over the highlight.
                if (marginInfo.getLeftMargin() < 0) {
                    marginInfo.setLeftMargin(it.left.toInt())
                    binding.ivTopArrow.let { arrow ->
                        val layoutParams = arrow.layoutParams as ConstraintLayout.LayoutParams
                        if (ScreenUtil.isRtl()) {
                            // In RTL marginStart counts from the right: for a bubble 300 wide, a
                            // highlight 100 wide and an arrow 20 wide, 300 - (100 + 20) / 2 = 240.
                            layoutParams.marginStart = relativeView.measuredWidth - ((it.width() + binding.ivTopArrow.measuredWidth) / 2).toInt()
                        } else {
                            // With a highlight 100 wide and an arrow 20 wide, (100 - 20) / 2 = 40
                            // from the bubble's left edge.
                            layoutParams.marginStart = ((it.width() - binding.ivTopArrow.measuredWidth) / 2).toInt()
                        }
                        arrow.layoutParams = layoutParams
                    }
                } else if ((marginInfo.getLeftMargin() + relativeView.width) > ScreenUtil.getScreenWidth()) {
                    // This simplifies to highlight right minus bubble width, which right-aligns
                    // the bubble with the highlight: right 1000 and width 300 give 700.
                    marginInfo.setLeftMargin(ScreenUtil.getScreenWidth() - relativeView.width - (ScreenUtil.getScreenWidth() - it.right.toInt()))
                    binding.ivTopArrow.let { arrow ->
                        val layoutParams = arrow.layoutParams as ConstraintLayout.LayoutParams
                        if (ScreenUtil.isRtl()) {
                            layoutParams.marginStart = ((it.width() - binding.ivTopArrow.measuredWidth) / 2).toInt()
                        } else {
                            // Mirrors the left-overflow case, putting the arrow over the highlight
                            // near the bubble's right end.
                            layoutParams.marginStart = relativeView.measuredWidth - ((it.width() + binding.ivTopArrow.measuredWidth) / 2).toInt()
                        }
                        arrow.layoutParams = layoutParams
                    }
                } else {
                    binding.ivTopArrow.let { arrow ->
                        val layoutParams = arrow.layoutParams as ConstraintLayout.LayoutParams
                        // The bubble fits, so the arrow sits in the bubble's middle: (300 - 20) /
                        // 2 = 140.
                        layoutParams.marginStart = (relativeView.measuredWidth - binding.ivTopArrow.measuredWidth) / 2
                        arrow.layoutParams = layoutParams
                    }
                }
            }
        }
    }
}
