package com.lanlatix.weparty.message.sessiondetail

import android.view.LayoutInflater
import android.view.ViewGroup
import chat.ChatMessage
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.message.MessageItemBaseViewBinder
import com.lanlatix.weparty.profile.ProfileManager
import databinding.ItemMediaMessageBinding

/** A video the user sent: its cover picture, the user's avatar and its send status (a failed one resends on a tap). */
class MessageItemVideoOutViewBinder : MessageItemBaseViewBinder<BindingViewHolder<ItemMediaMessageBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemMediaMessageBinding> {
        return BindingViewHolder(ItemMediaMessageBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemMediaMessageBinding>, item: ChatMessage) {
        bindTimeLine(holder.binding.tvTimeLine, item.time, holder.adapterPosition)
        bindAvatar(holder.binding.ivAvatar, ProfileManager.getMyUid())
        bindStatus(holder.binding.pbMsgState, item)
        val media = item.content?.media
        holder.binding.ivMedia.setImageUrl((media?.image ?: media?.video)?.url)
        holder.binding.ivMedia.setOnLongClickListener {
            listener?.onItemClick(it, item)
            true
        }
    }
}
