/*
 * Binds one room member row in a multitype list, showing avatar, name, gender icon and level, and
 * reports row taps to the RoomMemberActionListener. When the bound member is not full, the holder
 * asks the listener for the full record and renders it only if the holder has not been rebound in
 * the meantime. A null result shows placeholder values.
 */
package com.lanlatix.weparty.room.member.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BaseViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import com.lanlatix.weparty.profile.data.Gender
import com.lanlatix.weparty.module.room.data.RoomMember
import databinding.MemberSimpleInfoBinding
import listener.RoomMemberActionListener

class MemberSimpleInfoViewBinder(
    val listener: RoomMemberActionListener
) : ItemViewBinder<RoomMember, MemberSimpleInfoViewBinder.ViewHolder>() {

    inner class ViewHolder(binding: MemberSimpleInfoBinding) : BaseViewHolder<MemberSimpleInfoBinding>(binding) {

        /**
         * Current item of this recycled holder; both the click handler and the getMemberInfo
         * callback check against it.
         */
        private var member: RoomMember? = null

        init {
            // A tap before the first bind finds member null and does nothing.
            binding.root.setOnClickListener {
                member?.let {
                    listener.onMemberClick(it)
                }
            }
        }

        fun bind(member: RoomMember) {
            this.member = member
            // A full member renders at once; otherwise nothing is rendered until the listener's
            // callback arrives, so the row keeps its previous contents until then.
            if (member.isFull()) {
                render(member)
            } else {
                val uid = member.uid
                // Only render if the holder still shows the member that was requested
                listener.getMemberInfo(uid) { m ->
                    if (this.member?.uid == uid) {
                        render(m)
                    }
                }
            }
        }

        private fun render(member: RoomMember?) {
            // A null from getMemberInfo resets the row to the default avatar, an empty name, the
            // female icon and level 0.
            if (member == null) {
                binding.avatar.setActualImageResource(R.drawable.common_default_avatar_ic)
                binding.name.text = ""
                binding.gender.setImageResource(R.drawable.common_gender_female_pink_16_ic)
                binding.level.setLevel(0)
            } else {
                binding.avatar.setImageUrl(member.avatarUrl)
                binding.name.text = member.name
                binding.gender.setImageResource(
                    if (member.sex != Gender.FEMALE.gender) {
                        R.drawable.common_gender_male_blue_16_ic
                    } else {
                        R.drawable.common_gender_female_pink_16_ic
                    }
                )
                binding.level.setLevel(member.level)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = MemberSimpleInfoBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: RoomMember) {
        holder.bind(item)
    }
}
