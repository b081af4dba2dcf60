/*
 * Shows a server-wide banner when a super gift draw wins a reward. handleNotify routes a SuperGift
 * notification into bindSuperGift. bindSuperGift fills in the winner's avatar and name, the reward
 * sentence with the goods name coloured, the goods icon and the button label. It then decodes an
 * SVGA animation from assets. The animation view becomes visible only after a successful decode.
 * The button reports the SuperGift type to headlineOpListener with no bundle.
 */
package com.lanlatix.weparty.headline.view

import viewext.findActivity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.effect.svga.parser as svgaParser
import com.lanlatix.frame.ext.safeSetSpan
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.weparty.headline.R
import com.lanlatix.weparty.room.data.RoomNotifyType
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import headlinebinding.BriroNixHeadlineBinding
import headlinedata.HeadlineNotify
import app.room.model.SuperGiftRewardNotify as SuperGiftInfo

/**
 * **描述:** 超级礼物抽中奖励全服可见的头条
 */
class SuperGiftGlobalHeadline @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseHeadlineView(context, attrs, defStyleAttr) {

    private val binding = BriroNixHeadlineBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindSuperGift(info: SuperGiftInfo?) {
        info ?: return
        binding.ivAvatar.setImageUrl(info.userAvatarUrl)
        binding.tvName.text = info.userName
        val rewardText = ResourceUtil.getString(R.string.headline_super_gift_reward, info.goodsName)
        val builder = SpannableStringBuilder(rewardText)
        // The highlight covers the first occurrence of goodsName in the formatted sentence, ending
        // goodsName.length characters later.
        val rewardNameStartIndex = rewardText.indexOf(info.goodsName)
        builder.safeSetSpan(
            ForegroundColorSpan(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFEF29)),
            rewardNameStartIndex,
            rewardNameStartIndex + info.goodsName.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.tvContent.text = builder
        binding.ivRightIcon.setImageUrl(info.goodsIconUrl)
        // The button label is set in code on each bind, replacing whatever label the layout
        // defines.
        binding.btnGo.text = ResourceUtil.getString(R.string.headline_play)
        binding.btnGo.setOnClickListener {
            headlineOpListener?.onHeadlineRightBtnClick(RoomNotifyType.SuperGift, null)
        }
        // The animation is decoded on every bind. The callback below runs after bindSuperGift has
        // already returned.
        svgaParser.decodeFromAssets("headline_super_gift_global.svga", object : SVGAParser.ParseCallback {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // If the host activity is already destroyed when decoding finishes, the view is
                // left untouched.
                if (ActivityUtil.isDestroyed(this@SuperGiftGlobalHeadline.findActivity())) {
                    return
                }
                // Visibility is set only on success. After a decode error, svgaView keeps whatever
                // visibility it had before.
                binding.svgaView.visibility = View.VISIBLE
                val drawable = SVGADrawable(videoItem)
                binding.svgaView.setImageDrawable(drawable)
                binding.svgaView.startAnimation()
            }

            override fun onError() {
                // nothing
            }
        })
    }

    /**
     * Notifications with any other uri are ignored, and the current content stays.
     */
    override fun handleNotify(notify: HeadlineNotify) {
        if (notify.uri == RoomNotifyType.SuperGift.uri) {
            bindSuperGift(notify.superGiftInfo)
        }
    }
}
