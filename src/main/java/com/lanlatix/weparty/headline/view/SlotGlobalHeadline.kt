/*
 * Shows a server-wide slot machine win banner. handleNotify routes a notification with the Slot
 * uri to bindSlot. bindSlot starts an SVGA animation decoded from assets and fills in the winner's
 * avatar and name. It also builds the win sentence with the coin amount coloured. The go button
 * reports the Slot type to headlineOpListener with no extra bundle.
 */
package com.lanlatix.weparty.headline.view

import viewext.findActivity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.effect.svga.parser as svgaParser
import com.lanlatix.frame.ext.safeSetSpan
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.weparty.headline.R
import com.lanlatix.weparty.room.data.RoomNotifyType
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import app.room.model.LotteryRewardNotify as LuckyFruitHeadlineData
import databinding.LuckyFruitHeadlineBinding
import headlinedata.HeadlineNotify

/**
 * **描述:** 老虎机全服头条
 */
class SlotGlobalHeadline @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseHeadlineView(context, attrs, defStyleAttr) {

    private val binding = LuckyFruitHeadlineBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindSlot(data: LuckyFruitHeadlineData?) {
        data ?: return
        // The animation is decoded again on every bind. The result arrives later through the
        // callback, not before the fields below are set.
        loadSvga()
        binding.ivAvatar.setImageUrl(data.rewardUidImgUrl)
        binding.tvName.text = data.rewardUidName
        val winCountText = data.rewardCoin.toString()
        val text = ResourceUtil.getString(R.string.headline_slot_win, winCountText)
        val builder = SpannableStringBuilder(text)
        // The span covers the first occurrence of the amount in the formatted string. If the text
        // were "Won 500", the span would cover indices 4 to 7.
        val winCountStartIndex = text.indexOf(winCountText)
        builder.safeSetSpan(
            ForegroundColorSpan(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFEF29)),
            winCountStartIndex,
            winCountStartIndex + winCountText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.tvContent.text = builder
        binding.btnGo.setOnClickListener {
            headlineOpListener?.onHeadlineRightBtnClick(RoomNotifyType.Slot, null)
        }
    }

    fun loadSvga() {
        svgaParser.decodeFromAssets("headline_slot_global.svga", object : SVGAParser.ParseCallback {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // Decoding can finish after the host activity is destroyed. Returning here keeps
                // the callback from touching views of a dead screen.
                if (ActivityUtil.isDestroyed(this@SlotGlobalHeadline.findActivity())) {
                    return
                }
                val drawable = SVGADrawable(videoItem)
                binding.svgaView.setImageDrawable(drawable)
                binding.svgaView.startAnimation()
            }

            // A failed decode leaves svgaView as it was.
            override fun onError() {
                // nothing
            }
        })
    }

    override fun handleNotify(notify: HeadlineNotify) {
        if (notify.uri == RoomNotifyType.Slot.uri) {
            bindSlot(notify.luckyFruitData)
        }
    }
}
