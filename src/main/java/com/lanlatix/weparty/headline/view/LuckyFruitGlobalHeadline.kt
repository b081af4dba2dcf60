/*
 * Shows a headline banner for a lucky fruit reward. handleNotify passes only LuckyFruit payloads
 * to bindData. bindData requests the SVGA effect, fills the winner's avatar and name, and colours
 * the won coin amount inside the localized sentence. The go button forwards the LuckyFruit type to
 * the shared headline listener with no extras.
 */
package com.lanlatix.weparty.headline.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.effect.svga.parser
import com.lanlatix.frame.ext.SpannableExt
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.weparty.headline.R
import com.lanlatix.weparty.room.data.RoomNotifyType
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import databinding.LuckyFruitHeadlineBinding
import viewext.findActivity
import headlinedata.HeadlineNotify
import app.room.model.LotteryRewardNotify as LuckyFruitHeadlineData

class LuckyFruitGlobalHeadline @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : BaseHeadlineView(context, attributeSet, defStyle) {
    private val binding: LuckyFruitHeadlineBinding = LuckyFruitHeadlineBinding.inflate(LayoutInflater.from(context), this, true)

    override fun handleNotify(notify: HeadlineNotify) {
        // Notifications of any other type are ignored.
        if (notify.uri == RoomNotifyType.LuckyFruit.uri) {
            bindData(notify.luckyFruitData)
        }
    }

    fun bindData(data: LuckyFruitHeadlineData?) {
        data ?: return
        // The effect is requested before the text is bound, and its result is applied later
        // through the callback in playEffect.
        playEffect()
        binding.ivAvatar.setImageUrl(data.rewardUidImgUrl)
        binding.tvName.text = data.rewardUidName
        val target = data.rewardCoin.toString()
        val content = ResourceUtil.getString(R.string.headline_lucky_fruit_win, target)
        val spanText = SpannableStringBuilder(content)
        // Finds the first occurrence of the amount in the formatted text. For a rewardCoin of 500,
        // the yellow span covers the three characters from start to start + 3.
        val start = content.indexOf(target, ignoreCase = false)
        // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the span's start takes the colour, while
        // text inserted at its end does not.
        SpannableExt.applySpanRange(spanText, ForegroundColorSpan(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFEF29)),
            start, start + target.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvContent.text = spanText
        binding.btnGo.setOnClickListener {
            headlineOpListener?.onHeadlineRightBtnClick(RoomNotifyType.LuckyFruit, null)
        }
    }

    fun playEffect() {
        parser.OooOOoo("headline_lucky_fruit_global.svga", object : SVGAParser.ParseCallback {

            override fun onComplete(videoItem: SVGAVideoEntity) {
                // If the host activity was destroyed before parsing completed, the drawable is not
                // set.
                if (ActivityUtil.isDestroyed(this@LuckyFruitGlobalHeadline.findActivity())) {
                    return
                }
                val drawable = SVGADrawable(videoItem)
                binding.svgaView.setImageDrawable(drawable)
                binding.svgaView.OooOOOo()
            }

            override fun onError() {}
        })
    }

}
