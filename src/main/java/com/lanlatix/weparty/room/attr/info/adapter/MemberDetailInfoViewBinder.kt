/*
 * Shows one RoomMember as a row in a room member list, with avatar, name, gender, level, admin and
 * official badges, family logo, seller tag, VIP styling, medals, and kick-out and report buttons.
 * onCreateViewHolder inflates the row, and onBindViewHolder passes each item to ViewHolder.update.
 * update applies the look chosen by gameStyle, then draws the member at once or first fetches full
 * info through listener.getMemberInfo. The holder's currentMember is shared state: click handlers
 * read it, and both async callbacks check their uid against it so that late replies for a recycled
 * row are dropped. The kick-out button shows when the current user is owner and the row is not the
 * owner, or when the current user is admin and the row is neither owner nor admin, so an admin
 * looking at another admin sees no button.
 */
package com.lanlatix.weparty.room.attr.info.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.frame.commonui.recycleview.adapter.BaseViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.data.Gender
import com.lanlatix.weparty.module.room.data.RoomMember
import databinding.MemberDetailInfoBinding
import listener.RoomDetailCallback
import listener.RoomMemberActionListener
import vip.applyVipBackground
import vip.applyVipNameStyle
import viewext.DimenUtil
import viewext.gone
import viewext.visible

class MemberDetailInfoViewBinder(
    val listener: RoomMemberActionListener,
    val medalListener: RoomDetailCallback,
    val gameStyle: Boolean = false
) : ItemViewBinder<RoomMember, MemberDetailInfoViewBinder.ViewHolder>() {

    /**
     * Built lazily on the first game-style bind, then the same Drawable is reused as the
     * background of every row this binder creates.
     */
    private val gameBg: Drawable by lazy {
        DrawableBuilder().rectangle()
                .solidColor(ResourceUtil.getColor(R.color.color_FFFFF0CB))
                .cornerRadius(DimenUtil.dp(10))
                .build()
    }

    /**
     * Plain white background with no corners, used when gameStyle is false and shared the same way
     * as gameBg.
     */
    private val normalBg: Drawable by lazy {
        DrawableBuilder().rectangle()
                .solidColor(ResourceUtil.getColor(R.color.white))
                .build()
    }

    override fun onBindViewHolder(holder: ViewHolder, item: RoomMember) {
        holder.update(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = MemberDetailInfoBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(binding: MemberDetailInfoBinding): BaseViewHolder<MemberDetailInfoBinding>(binding) {
        /**
         * Set at the start of update, before any async request, so clicks and callbacks always see
         * the latest bound item. It is null only before the first bind, when clicks do nothing.
         */
        private var currentMember: RoomMember? = null

        init {
            // Listeners are registered once per holder and read currentMember at click time, so
            // they follow the row through recycling.
            binding.root.setOnClickListener { currentMember?.let(listener::onMemberClick) }
            binding.kickOutButton.setOnClickListener { currentMember?.let(listener::onKickOutClick) }
            binding.reportButton.setOnClickListener { currentMember?.let { listener.onReportClick(it.uid) } }
        }

        private fun showMember(member: RoomMember?) {
            // A null member can arrive from the getMemberInfo reply, and the row then falls back
            // to placeholder avatar, empty name, female icon and level 0.
            if (member == null) {
                binding.avatar.setActualImageResource(R.drawable.common_default_avatar_ic)
                binding.name.text = ""
                binding.genderIcon.setImageResource(R.drawable.common_gender_female_pink_16_ic)
                binding.levelView.setLevel(0)
                binding.adminTag.isVisible = false
                binding.officialBadge.isVisible = false
            } else {
                binding.avatar.setImageUrl(member.avatarUrl)
                binding.name.text = member.name
                applyVipNameStyle(member.vipLevel, binding.name)
                // Any sex value other than the FEMALE code, including unknown values, gets the
                // male icon.
                binding.genderIcon.setImageResource(if (member.sex != Gender.FEMALE.gender) R.drawable.common_gender_male_blue_16_ic else R.drawable.common_gender_female_pink_16_ic)
                binding.levelView.setLevel(member.level)
                binding.adminTag.isVisible = listener.isRoomAdmin(member.uid)
                binding.officialBadge.isVisible = member.isOfficial()
            }
            // These steps run for both branches, so a null member also resets the family logo,
            // seller tag, VIP background (level 0) and medals.
            binding.familyLogoView.bindInfo(member?.familyInfo)
            if (member?.currencySeller == true) {
                binding.currencySellerTag.isVisible = true
            } else {
                binding.currencySellerTag.isVisible = false
            }
            val vipLevel = member?.vipLevel ?: 0
            applyVipBackground(vipLevel, binding.ivBg)
            if (member != null) {
                medalListener.getMedalList(member) { medals ->
                    if (member.uid != currentMember?.uid) return@getMedalList
                    if (medals.isNullOrEmpty()) {
                        binding.vMedalProfile.gone()
                    } else {
                        binding.vMedalProfile.visible()
                        binding.vMedalProfile.setMedals(medals)
                    }
                }
            } else {
                binding.vMedalProfile.gone()
            }
        }

        fun update(item: RoomMember) {
            currentMember = item
            // Padding is 12dp horizontally in game style and 16dp otherwise, with 10dp vertically
            // in both.
            if (gameStyle) {
                binding.root.background = gameBg
                binding.kickOutButton.setImageResource(R.drawable.common_room_kickout_28_ic)
                binding.name.setTextColor(ResourceUtil.getColor(R.color.color_FF984A00))
                binding.container.setPadding(DimenUtil.dp(12), DimenUtil.dp(10), DimenUtil.dp(12), DimenUtil.dp(10))
            } else {
                binding.root.background = normalBg
                binding.kickOutButton.setImageResource(R.drawable.common_kickout_gray_28_ic)
                binding.name.setTextColor(ResourceUtil.getColor(R.color.color_222222))
                binding.container.setPadding(DimenUtil.dp(16), DimenUtil.dp(10), DimenUtil.dp(16), DimenUtil.dp(10))
            }
            // When the item is not full, the views keep the previous member's content until
            // getMemberInfo replies.
            if (item.isFull()) {
                showMember(item)
            } else {
                // The uid is captured so the reply is compared with the requested member, not with
                // whatever the holder shows later.
                val uid = item.uid
                listener.getMemberInfo(uid) { member ->
                    if (uid == currentMember?.uid) {
                        showMember(member)
                    }
                }
            }
            // 举报按钮的显示隐藏
            val uid = item.uid
            val myUid = ProfileManager.Defaults.currentUid()
            // Only the row for the current user hides the report button.
            if (uid == myUid) {
                binding.reportButton.isVisible = false
            } else {
                binding.reportButton.isVisible = true
            }
            // 踢人按钮的显示隐藏
            binding.kickOutButton.isVisible = (listener.isRoomOwner(ProfileManager.Defaults.currentUid()) && !listener.isRoomOwner(item.uid)) || (listener.isRoomAdmin(ProfileManager.Defaults.currentUid()) && !listener.isRoomOwner(item.uid) && !listener.isRoomAdmin(item.uid))
        }
    }
}
