/*
 * Binds one row of a member selection list: the avatar, a selection highlight and a mic seat
 * label. The holder remembers its current item, and both the click handler and the async avatar
 * callback read that field. Clicks go to memberSelectListener, and member lookups go through
 * memberInfoListener.
 */
package com.lanlatix.weparty.room.micseat.view.select.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BaseViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import com.lanlatix.weparty.room.micseat.view.select.MemberSelectListener
import com.lanlatix.weparty.room.sdk.data.MicIndex
import listener.RoomMemberActionListener
import databinding.ItemMemberSelectBinding
import memberselect.MemberSelectItem

class MemberSelectItemViewBinder(val memberInfoListener: RoomMemberActionListener, val memberSelectListener: MemberSelectListener)
    : ItemViewBinder<MemberSelectItem, MemberSelectItemViewBinder.ViewHolder>() {

    inner class ViewHolder(binding: ItemMemberSelectBinding) : BaseViewHolder<ItemMemberSelectBinding>(binding) {

        init {
            // The listener is set once per holder and reads selectItem when clicked, so it reports
            // the item bound most recently. It does nothing before the first bind.
            binding.root.setOnClickListener {
                selectItem?.let {
                    memberSelectListener.onMemberClick(it)
                }
            }
        }

        private var selectItem: MemberSelectItem? = null

        fun bindItem(selectItem: MemberSelectItem) {
            this.selectItem = selectItem
            // If no member is found, the default avatar is shown, and a found member's avatar URL
            // is loaded instead.
            memberInfoListener.getMemberInfo(selectItem.uid) { member ->
                // 回调返回时holder可能已绑定其他item
                if(selectItem.uid == this@ViewHolder.selectItem?.uid) {
                    if(member == null) {
                        binding.avatar.setActualImageResource(R.drawable.common_default_avatar_ic)
                    } else {
                        binding.avatar.setImageUrl(member.avatarUrl)
                    }
                }
            }

            val hierarchy = binding.avatar.hierarchy
            // When roundingParams is null, setOverlayColor is skipped and the highlight stays
            // unchanged.
            val roundingParams = binding.avatar.hierarchy.roundingParams
            // Selected items get the cyan overlay and others a transparent one, which also resets
            // the highlight on a reused holder.
            roundingParams?.setOverlayColor(
                ResourceUtil.getColor(
                    if (selectItem.isSelected) {
                        R.color.color_18E3EB
                    } else {
                        R.color.transparent
                    }
                )
            )
            // The changed params are assigned back to the hierarchy so the overlay takes effect.
            hierarchy.setRoundingParams(roundingParams)

            // Each branch sets both text and background, because recycled holders would otherwise
            // show the last row's label.
            when(selectItem.index) {
                MicIndex.OWNER.index -> {
                    binding.indexText.text = ResourceUtil.getString(R.string.common_host)
                    binding.indexText.setBackgroundResource(R.drawable.common_blue_radius_6_bg)
                }
                // A member off mic shows no label.
                MicIndex.MIC_OFF.index -> {
                    binding.indexText.text = ""
                    binding.indexText.setBackgroundResource(R.color.transparent)
                }
                MicIndex.SUPER_MIC.index -> {
                    binding.indexText.text = ResourceUtil.getString(com.lanlatix.weparty.room.R.string.room_super_mic_name)
                    binding.indexText.setBackgroundResource(R.drawable.common_blue_radius_6_bg)
                }
                else -> {
                    // 超级麦位之后的麦位序号减一
                    binding.indexText.text = if(selectItem.index > MicIndex.SUPER_MIC.index) {
                        (selectItem.index - 1).toString()
                    } else {
                        (selectItem.index).toString()
                    }
                    binding.indexText.setBackgroundResource(R.drawable.common_gray_radius_6_bg)
                }
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // The view is not attached to the parent here, because the RecyclerView attaches it
        // itself.
        val binding = ItemMemberSelectBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MemberSelectItem) {
        holder.bindItem(item)
    }
}
