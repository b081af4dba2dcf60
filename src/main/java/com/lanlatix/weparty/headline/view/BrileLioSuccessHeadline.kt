/*
 * Shows a guard treasure success headline. handleNotify passes only matching notifies to bindData.
 * bindData starts an asset animation, fills both avatars, a gradient title and a formatted
 * description, and wires the go button to the headline listener. The animation is decoded through
 * a callback and applied only if the host activity is still alive.
 */
package com.lanlatix.weparty.headline.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.effect.svga.parser
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.room.data.RoomNotifyType
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import databinding.GuardTreasureSuccessHeadlineBinding
import headlinedata.BrileLioData as GuardTreasureData2
import headlinedata.HeadlineNotify
import viewext.TextGradientUtil
import viewext.findActivity

class BrileLioSuccessHeadline @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseHeadlineView(context, attrs, defStyle) {

    /**
     * Inflated with this view as parent and attached at once, so the layout's views exist before
     * any bind.
     */
    private val binding = GuardTreasureSuccessHeadlineBinding.inflate(LayoutInflater.from(context), this, true)

    private fun onRightButtonClick(view: View) {
        // Reports the click with the notify type and a null payload; without a listener the click
        // does nothing.
        headlineOpListener?.onHeadlineRightBtnClick(RoomNotifyType.GUARD_TREASURE_SUCCESS_NOTIFY, null)
    }

    override fun handleNotify(notify: HeadlineNotify) {
        // Notifies with any other uri are dropped, leaving the current content as it is.
        if(notify.uri == RoomNotifyType.GUARD_TREASURE_SUCCESS_NOTIFY.uri) {
            bindData(notify.brileLioData)
        }
    }

    fun bindData(data: GuardTreasureData2?) {
        // A null payload returns before the effect starts, so the views keep whatever an earlier
        // bind set.
        if (data == null) return
        playGlobalEffect()
        binding.ivUidAvatar.setImageUrl(data.fromAvatarUrl)
        binding.ivPartnerAvatar.setImageUrl(data.toAvatarUrl)
        // Colours the title with a two-stop gradient, white at position 0.0 running to the second
        // colour at 1.0.
        TextGradientUtil.setGradientColor(
            binding.tvTitle,
            listOf(
                ResourceUtil.getColor(R.color.color_FFFFFF),
                ResourceUtil.getColor(R.color.color_FFFFCC00)
            ),
            listOf(0.0f, 1.0f)
        )
        // A null localizedName fills its placeholder with an empty string rather than the text
        // null.
        binding.tvDesc.text = ResourceUtil.getString(
            com.lanlatix.weparty.headline.R.string.headline_guard_treasure_success,
            data.name, data.partnerName, data.localizedName ?: ""
        )
        binding.btnGo.setOnClickListener {
            onRightButtonClick(it)
        }
    }

    private fun playGlobalEffect() {
        parser.decodeFromAssets("headline_guard_treasure_success_global.svga", object : SVGAParser.ParseCallback {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // The decode result can arrive after the screen has finished; in that case the
                // drawable is not applied.
                if (ActivityUtil.isFinishingOrDestroyed(this@BrileLioSuccessHeadline.findActivity())) return
                val drawable = SVGADrawable(videoItem)
                binding.svgaView.setImageDrawable(drawable)
                binding.svgaView.startAnimation()
            }

            // A failed decode is ignored, so the banner shows without its effect.
            override fun onError() { }
        })
    }

}
