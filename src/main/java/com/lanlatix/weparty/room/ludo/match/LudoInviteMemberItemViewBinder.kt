/*
 * Renders invite-member rows in a multitype list: onCreateViewHolder inflates the row, and
 * onBindViewHolder passes the item to its holder, which fills in avatar, name and selection state.
 * Two rounded backgrounds are built once per binder and shared by all its rows. Clicks go to the
 * listener with the bound item; nothing here changes the selection, so a new state shows only when
 * the item is bound again.
 */
package com.lanlatix.weparty.room.ludo.match

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder as BaseItemViewBinder
import com.lanlatix.weparty.R
import databinding.ItemLudoInviteMemberBinding
import app.common.lazyFast
import viewext.DimenUtil
import invite.LudoInviteMemberItem as LudoInviteMember

class LudoInviteMemberItemViewBinder(private val listener: ItemClickListener) :
    BaseItemViewBinder<LudoInviteMember, LudoInviteMemberItemViewBinder.ViewHolder>() {

    /**
     * Lazily built on first bind and reused; the corner radius is 8dp converted to pixels.
     */
    private val normalBg: Drawable by lazyFast {
        DrawableBuilder()
            .rectangle()
            .solidColor(ResourceUtil.getColor(R.color.color_FFFFF0CB))
            .cornerRadius(DimenUtil.dpToPx(8f))
            .build()
    }
    private val selectedBg: Drawable by lazyFast {
        DrawableBuilder()
            .rectangle()
            .solidColor(ResourceUtil.getColor(R.color.color_FFFFE9B2))
            .cornerRadius(DimenUtil.dpToPx(8f))
            .build()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemLudoInviteMemberBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: LudoInviteMember) {
        holder.bind(item)
    }

    inner class ViewHolder(binding: ItemLudoInviteMemberBinding) : BindingViewHolder<ItemLudoInviteMemberBinding>(binding) {
        fun bind(data: LudoInviteMember) {
            binding.avatarIv.setImageUrl(data.member.avatarUrl)
            binding.nameTv.text = data.member.name
            binding.selectIv.isSelected = data.selected
            if (data.selected) {
                binding.root.background = selectedBg
            } else {
                binding.root.background = normalBg
            }

            // The listener is reset on every bind, so a recycled holder reports the item it
            // currently shows, not an earlier one.
            binding.root.setOnClickListener {
                listener.onItemClick(data)
            }
        }
    }

    interface ItemClickListener {
        fun onItemClick(item: LudoInviteMember)
    }
}
