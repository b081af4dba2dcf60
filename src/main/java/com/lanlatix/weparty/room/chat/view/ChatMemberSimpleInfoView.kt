/*
 * Shows a compact room member summary of avatar, official icon, level and VIP medal icon, without
 * the name or tags. The owner calls bindMember with a member or null and can set avatarClick to
 * react to avatar taps.
 */
package com.lanlatix.weparty.room.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.room.data.RoomMember
import databinding.ChatMemberSimpleInfoViewBinding
import vip.applyVipIcon

/**
 * Both parameters are required, so this view has no single-argument constructor for creation in
 * code.
 */
class ChatMemberSimpleInfoView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding = ChatMemberSimpleInfoViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.avatar.setOnClickListener(this::onAvatarClick)
    }

    var avatarClick: (() -> Unit)? = null

    private fun onAvatarClick(v: View) {
        avatarClick?.invoke()
    }

    /**
     * A null member falls back to the default avatar, a hidden official icon and level 0.
     */
    fun bindMember(member: RoomMember?) {
        if (member == null) {
            binding.avatar.setActualImageResource(R.drawable.common_default_avatar_ic)
            binding.officialIcon.visibility = View.GONE
            binding.levelView.setLevel(0)
        } else {
            binding.avatar.setImageUrl(member.avatarUrl)
            binding.officialIcon.visibility = if (member.isOfficial()) View.VISIBLE else View.GONE
            binding.levelView.setLevel(member.level)
        }
        // The VIP icon is applied in both branches; a missing member or VIP level counts as 0.
        applyVipIcon(member?.vipLevel ?: 0, binding.ivVipMedal)
    }
}
