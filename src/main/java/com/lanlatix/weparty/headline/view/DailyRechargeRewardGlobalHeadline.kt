/*
 * Shows the daily recharge reward banner: handleNotify passes only the
 * DAILY_RECHARGE_REWARD_NOTIFY payload to bindData. bindData starts the background animation,
 * shows the avatar and nickname, and wires the recharge button. A tap on that button reports the
 * notify type to headlineOpListener without extras.
 */
package com.lanlatix.weparty.headline.view

import viewext.findActivity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.lanlatix.frame.effect.svga.parser
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.weparty.room.data.RoomNotifyType
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import databinding.DailyRechargeRewardHeadlineBinding
import app.room.model.DailyRechargeRewardBroadcastNotify as DailyRechargeData
import headlinedata.HeadlineNotify

class DailyRechargeRewardGlobalHeadline @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseHeadlineView(context, attributeSet, defStyleAttr) {

    private val binding = DailyRechargeRewardHeadlineBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Notifies with other URIs are ignored and leave the current content in place.
     */
    override fun handleNotify(notify: HeadlineNotify) {
        when (notify.uri) {
            RoomNotifyType.DAILY_RECHARGE_REWARD_NOTIFY.uri -> {
                bindData(notify.dailyRechargeData)
            }
        }
    }

    /**
     * A null payload returns early, so no animation starts and the old views stay.
     */
    fun bindData(data: DailyRechargeData?) {
        if (data == null) return
        playBackgroundSvga()
        binding.ivAvatar.setImageUrl(data.avatar)
        binding.tvContent.text = data.nickName
        binding.btnRecharge.setOnClickListener {
            // The Bundle is null because the host only needs the notify type for this banner.
            headlineOpListener?.onHeadlineRightBtnClick(RoomNotifyType.DAILY_RECHARGE_REWARD_NOTIFY, null)
        }
    }

    fun playBackgroundSvga() {
        // Uses a fixed file name, so every banner of this kind plays the same animation. As in
        // CommonGlobalHeadline, a destroyed activity stops onComplete from touching the view, and
        // errors are ignored.
        parser.OooOOoo("headline_daily_recharge_global.svga", object : SVGAParser.ParseCallback {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val activity = this@DailyRechargeRewardGlobalHeadline.findActivity()
                if (ActivityUtil.isActivityDestroyed(activity)) {
                    return
                }
                val drawable = SVGADrawable(videoItem)
                binding.svgaView.setImageDrawable(drawable)
                binding.svgaView.OooOOOo()
            }

            override fun onError() {
            }
        })
    }
}
