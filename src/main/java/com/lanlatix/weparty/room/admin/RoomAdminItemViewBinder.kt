/*
 * Shows room members as list rows with an avatar, a name, a gender icon and a kick-out button,
 * drawn in one of two styles chosen by kickoutEnabled. onCreateViewHolder inflates a row, and its
 * ViewHolder sets up the click listeners once. onBindViewHolder passes each member to
 * updateMember. updateMember restyles the row, then either shows the member at once or clears the
 * row and asks the presenter for the full info. A row click goes to the presenter, and the button
 * passes only the uid to adminOperaListener.onRemoveAdmin. The held member field links clicks and
 * late replies to the member the row shows now.
 */
package com.lanlatix.weparty.room.admin

import app.common.lazyFast
import viewext.DimenUtil
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.frame.commonui.recycleview.adapter.BaseViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import com.lanlatix.weparty.profile.data.Gender
import com.lanlatix.weparty.module.room.data.RoomMember
import databinding.ItemRoomAdminBinding
import listener.RoomMemberActionListener

class RoomAdminItemViewBinder(private val presenter: RoomMemberActionListener, private val adminOperaListener: RoomAdminCallback, private val kickoutEnabled: Boolean = false): ItemViewBinder<RoomMember, RoomAdminItemViewBinder.ViewHolder>() {

    /**
     * Built once, on first use, and shared by every row drawn in the kickoutEnabled style.
     */
    private val gameBg by lazyFast {
        DrawableBuilder()
            .rectangle()
            .solidColor(ResourceUtil.getColor(R.color.color_FFFFF0CB))
            .cornerRadius(DimenUtil.dpToPx(10))
            .build()
    }

    private val normalBg by lazyFast {
        DrawableBuilder()
            .rectangle()
            .solidColor(ResourceUtil.getColor(R.color.white))
            .build()
    }

    override fun onBindViewHolder(holder: ViewHolder, item: RoomMember) {
        holder.updateMember(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemRoomAdminBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(binding: ItemRoomAdminBinding): BaseViewHolder<ItemRoomAdminBinding>(binding) {
        /**
         * This is the member the row shows now. The click handlers read it when the click happens,
         * so a recycled row acts on its latest member.
         */
        private var member: RoomMember? = null

        init {
            binding.root.setOnClickListener {
                member?.let { presenter.onMemberClick(it) }
            }
            binding.kickout.setOnClickListener {
                member?.let { adminOperaListener.onRemoveAdmin(it.uid) }
            }
        }

        /**
         * A null member resets the row to the default avatar, an empty name and the female icon
         * while the full info loads.
         */
        private fun bindMember(member: RoomMember?) {
            if (member == null) {
                binding.avatar.setActualImageResource(R.drawable.common_default_avatar_ic)
                binding.name.setText("")
                binding.genderIcon.setImageResource(R.drawable.common_gender_female_pink_16_ic)
            } else {
                binding.avatar.setImageUrl(member.avatarUrl)
                binding.name.text = member.name
                binding.genderIcon.setImageResource(
                    if (member.sex == Gender.FEMALE.gender) {
                        R.drawable.common_gender_female_pink_16_ic
                    } else {
                        R.drawable.common_gender_male_blue_16_ic
                    }
                )
            }
        }

        fun updateMember(member: RoomMember) {
            this.member = member
            // The style is set on every bind, not once, because rows are recycled. This style pads
            // 12dp on each side, while the plain style pads 16dp.
            if (kickoutEnabled) {
                binding.root.background = gameBg
                binding.kickout.setImageResource(R.drawable.common_room_kickout_28_ic)
                binding.name.setTextColor(ResourceUtil.getColor(R.color.color_FF984A00))
                binding.root.setPadding(DimenUtil.dpToPx(12), 0, DimenUtil.dpToPx(12), 0)
            } else {
                binding.root.background = normalBg
                binding.kickout.setImageResource(R.drawable.common_kickout_gray_28_ic)
                binding.name.setTextColor(ResourceUtil.getColor(R.color.color_222222))
                binding.root.setPadding(DimenUtil.dpToPx(16), 0, DimenUtil.dpToPx(16), 0)
            }

            if (member.isFull()) {
                bindMember(member)
            } else {
                // Clearing the row first stops a recycled row from showing the previous member's
                // avatar and name until the lookup returns.
                bindMember(null)
                val uid = member.uid
                presenter.getMemberInfo(uid) { m ->
                    // 持续判断传递过来的member是否和刚刚传递过来的member uid相同，不相同丢弃掉传递回来的member
                    this.member?.let {
                        if (uid == it.uid) {
                            bindMember(m)
                        }
                    }
                }
            }
        }
    }
}
