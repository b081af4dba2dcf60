/*
 * Shows a room member's avatar, name, official icon, level, VIP name style, new and seller tags,
 * family logo and medals in one inflated layout. Callers bind data through bindMember, and
 * separately through setBadgeVisible and updateMedals, which only touch their own views. Taps on
 * the avatar or the name go to the avatarClick callback that the owner assigns.
 */
package com.lanlatix.weparty.room.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.weparty.R
import com.lanlatix.weparty.medal.view.MedalItem
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.room.data.RoomMember
import vip.applyVipNameStyle as applyVipTextStyle
import viewext.hide
import viewext.show
import databinding.ChatMemberInfoViewBinding

class ChatMemberInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent and attached at once, so every child view exists before
     * init wires the click listeners.
     */
    val binding = ChatMemberInfoViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.avatar.setOnClickListener(this::onAvatarClick)
        // Name taps reuse the avatar handler path, so both views trigger the same avatarClick
        // callback.
        binding.name.setOnClickListener(this::onNameClick)
    }

    /**
     * Callback set by the owner; while it is null, taps on the avatar or name do nothing.
     */
    var avatarClick: (() -> Unit)? = null

    private fun onAvatarClick(v: View) {
        avatarClick?.invoke()
    }

    private fun onNameClick(v: View) {
        avatarClick?.invoke()
    }

    /**
     * A null member resets the avatar, name, official icon and level to defaults, so no values
     * from an earlier bind remain.
     */
    fun bindMember(member: RoomMember?) {
        if (member == null) {
            binding.avatar.setActualImageResource(R.drawable.common_default_avatar_ic)
            binding.name.text = ""
            binding.officialIcon.visibility = View.GONE
            binding.levelView.setLevel(0)
        } else {
            binding.avatar.setImageUrl(member.avatarUrl)
            binding.name.text = member.name
            binding.officialIcon.visibility = if (member.isOfficial()) View.VISIBLE else View.GONE
            binding.levelView.setLevel(member.level)
        }
        // VIP styling runs for both branches; a null member counts as level 0.
        val vipLevel = member?.vipLevel ?: 0
        applyVipTextStyle(vipLevel, binding.name)
        val userNewTagExp = ProfileManager.Defaults.getMyUserInfo()
        // The new tag shows only when both the current user's info and the member have showNewTag
        // set; if the user's info is missing, it stays hidden.
        if (userNewTagExp != null && userNewTagExp.showNewTag && member != null && member.showNewTag) {
            binding.newTag.visibility = View.VISIBLE
        } else {
            binding.newTag.visibility = View.GONE
        }
        if (member != null && member.currencySeller) {
            binding.sellerTag.visibility = View.VISIBLE
        } else {
            binding.sellerTag.visibility = View.GONE
        }
        // The family logo view receives null when there is no member.
        binding.familyLogoView.bindInfo(member?.familyInfo)
    }

    fun setBadgeVisible(visible: Boolean) {
        binding.badgeView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun updateMedals(medals: List<MedalItem>?) {
        // A null or empty list hides the medal row instead of showing it empty.
        if (medals.isNullOrEmpty()) {
            binding.vMedalProfile.hide()
        } else {
            binding.vMedalProfile.show()
            binding.vMedalProfile.setMedals(medals)
        }
    }
}
