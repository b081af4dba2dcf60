/*
 * Shows an invite reward headline. handleNotify routes InviteReward notifies to bindData, which
 * fills the rewarded user's avatar and name. bindData also builds a reward line with the coin
 * count coloured and wires the go button to the headline listener. No animation is played for this
 * banner.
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
import com.lanlatix.frame.ext.SpannableExt
import com.lanlatix.weparty.headline.R
import com.lanlatix.weparty.module.room.data.InviteNotifyType
import com.lanlatix.weparty.room.data.RoomNotifyType
import databinding.InviteRewardGlobalHeadlineBinding
import headlinedata.HeadlineNotify
import app.room.model.InviteRewardNotify

class InviteRewardGlobalHeadline @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseHeadlineView(context, attrs, defStyle) {

    private val binding = InviteRewardGlobalHeadlineBinding.inflate(LayoutInflater.from(context), this, true)

    private fun onRightButtonClick(view: View) {
        // Reports the InviteReward type with a null payload; without a listener the click does
        // nothing.
        headlineOpListener?.onHeadlineRightBtnClick(RoomNotifyType.InviteReward, null)
    }

    fun bindData(data: InviteRewardNotify?) {
        // Null data returns at once and keeps the previous content.
        if (data == null) return
        binding.ivAvatar.setImageUrl(data.rewardUidImgUrl)
        binding.tvName.text = data.rewardUidName

        val coins = data.rewardCoin.toString()
        // Only the InviteUser type produces text; any other result of findByType leaves the
        // content empty.
        val content = when (InviteNotifyType.findByType(data.type)) {
            InviteNotifyType.InviteUser -> {
                ResourceUtil.getString(R.string.headline_invite_reward, coins)
            }

            else -> {
                ""
            }
        }
        val spannable = SpannableStringBuilder(content)
        // The highlight covers the first occurrence of the coin text; for example, rewardCoin 300
        // found at index 5 gives the span 5 to 8.
        val startIndex = content.indexOf(coins)
        val endIndex = startIndex + coins.length
        SpannableExt.setSpan(
            spannable,
            ForegroundColorSpan(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFEF29)),
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.tvContent.text = spannable
        binding.btnGo.setOnClickListener {
            onRightButtonClick(it)
        }
    }

    override fun handleNotify(notify: HeadlineNotify) {
        // Notifies with any other uri are ignored.
        if(notify.uri == RoomNotifyType.InviteReward.uri) {
            bindData(notify.inviteRewardData)
        }
    }

}
