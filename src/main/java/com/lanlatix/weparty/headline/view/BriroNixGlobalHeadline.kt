/*
 * Shows a gift wish headline. handleNotify routes BriroNix notifies to bindData. bindData starts
 * an asset animation, fills the rewarded user's avatar and name, and builds a reward line whose
 * coin count is coloured. It also styles the go button in code; a click on it reports the BriroNix
 * type to the headline listener. The animation is applied only while the host activity is alive.
 */
package com.lanlatix.weparty.headline.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.effect.svga.parser
import com.lanlatix.frame.ext.SpannableExt
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.weparty.headline.R
import com.lanlatix.weparty.room.data.RoomNotifyType
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import databinding.GiftWishHeadlineBinding
import app.room.model.BriroNixNotify
import headlinedata.HeadlineNotify
import viewext.findActivity

class BriroNixGlobalHeadline @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseHeadlineView(context, attrs, defStyle) {

    private val binding = GiftWishHeadlineBinding.inflate(LayoutInflater.from(context), this, true)

    private fun onRightButtonClick(view: View) {
        // Passes null as the payload; without a listener the click does nothing.
        headlineOpListener?.onHeadlineRightBtnClick(RoomNotifyType.BriroNix, null)
    }

    /**
     * Other notify types are ignored, so only BriroNix data is bound.
     */
    override fun handleNotify(notify: HeadlineNotify) {
        if(notify.uri == RoomNotifyType.BriroNix.uri) {
            bindData(notify.briroNixData)
        }
    }

    fun bindData(data: BriroNixNotify?) {
        // Null data leaves the banner unchanged and plays no effect.
        if (data == null) return
        playGlobalEffect()
        binding.ivAvatar.setImageUrl(data.rewardUidImgUrl)
        binding.tvName.text = data.rewardUidName

        // helpNum is turned into text once, so the same string feeds both the format argument and
        // the highlight search.
        val coins = data.helpNum.toString()
        val content = ResourceUtil.getString(R.string.headline_gift_wish_reward, coins)
        val spannable = SpannableStringBuilder(content)

        // The span covers the first match of the coin text: for coins "120" found at index 8 it
        // runs from 8 to 11.
        val startIndex = content.indexOf(coins)
        val endIndex = startIndex + coins.length
        // With inclusive-exclusive, text inserted at the span's start takes the colour, but text
        // inserted at its end does not.
        SpannableExt.setSpan(
            spannable,
            ForegroundColorSpan(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFEF29)),
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.tvContent.text = spannable

        // Icon, button background, label and text colour are set on every bind rather than left to
        // the layout.
        binding.ivIcon.setActualImageResource(R.drawable.headline_gift_wish_ic)
        binding.btnGo.setBackgroundResource(R.drawable.headline_gift_wish_go_btn_bg)
        binding.btnGo.text = ResourceUtil.getString(R.string.headline_go)
        binding.btnGo.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FF0D5B57))
        binding.btnGo.setOnClickListener {
            onRightButtonClick(it)
        }
    }

    private fun playGlobalEffect() {
        parser.decodeFromAssets("headline_gift_wish_global.svga", object : SVGAParser.ParseCallback {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // Skips a decode result that arrives after the host activity has finished or been
                // destroyed.
                if (ActivityUtil.isFinishingOrDestroyed(this@BriroNixGlobalHeadline.findActivity())) return
                val drawable = SVGADrawable(videoItem)
                binding.svgaView.setImageDrawable(drawable)
                binding.svgaView.startAnimation()
            }

            override fun onError() { }
        })
    }


}
