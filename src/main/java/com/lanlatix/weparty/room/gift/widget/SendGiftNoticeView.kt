/*
 * Fills the notice card for one gift with the sender's avatar and name, the receiver's name, the
 * gift icon and the formatted count. When the receiver is the current user, it switches to the
 * to-me background and shows a return button that opens the gift panel for the sender.
 */
package com.lanlatix.weparty.room.gift.widget

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.getString
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.room.gift.RoomGiftPanelFragment
import databinding.SendGiftNoticeBinding
import viewext.gone
import ext.requireActivity
import viewext.show

/**
 * 房间收礼弹屏显示，该类本身并不知道要怎么显示动画
 */
class SendGiftNoticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: SendGiftNoticeBinding = SendGiftNoticeBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    fun bind(iconUrl: String, count: Int, fromMember: RoomMember, toMember: RoomMember) {
        // Any receiver other than the current user gets the plain background with the return
        // button hidden.
        if (toMember.uid == ProfileManager.Defaults.getMyUid()) {
            binding.ivBackground.setImageResource(R.drawable.gift_send_to_me_notice_bg)
            binding.ivSendBack.show()
            binding.ivSendBack.setOnClickListener {
                // 礼物回赠
                openGiftPanel(binding.root.requireActivity(), fromMember.uid)
            }
        } else {
            binding.ivBackground.setImageResource(R.drawable.gift_send_notice_bg)
            binding.ivSendBack.gone()
        }
        binding.ivAvatar.setImageUrl(fromMember.avatarUrl)
        binding.ivGift.setImageUrl(iconUrl)

        binding.tvFromName.text = fromMember.name
        binding.tvToName.text = toMember.name

        binding.tvCount.text = getString(
            com.lanlatix.weparty.R.string.commonui_count,
            count.toString()
        )
    }

    /**
     * 发送礼物
     */
    private fun openGiftPanel(activity: Activity?, uid: Long) {
        // Does nothing unless the view sits in a BaseActivity, since the panel is shown through
        // its supportFragmentManager.
        val baseActivity = activity as? BaseActivity ?: return
        val fragmentManager = baseActivity.supportFragmentManager

        val args = Bundle()
        // Passes the sender's uid under the extra_uid key.
        args.putLong("extra_uid", uid)
        // Reflection needs a public no-argument constructor on RoomGiftPanelFragment.
        val dialog = RoomGiftPanelFragment::class.java.newInstance()
        dialog.arguments = args
        dialog.show(fragmentManager)
    }
}
