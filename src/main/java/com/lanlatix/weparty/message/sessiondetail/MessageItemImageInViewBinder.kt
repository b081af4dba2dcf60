package com.lanlatix.weparty.message.sessiondetail

import android.view.LayoutInflater
import android.view.ViewGroup
import chat.ChatMessage
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.message.MessageItemBaseViewBinder
import databinding.ItemMediaMessageBinding

/** An image from the peer: the picture, with the peer's avatar. */
class MessageItemImageInViewBinder(private val uid: Long) : MessageItemBaseViewBinder<BindingViewHolder<ItemMediaMessageBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemMediaMessageBinding> {
        return BindingViewHolder(ItemMediaMessageBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemMediaMessageBinding>, item: ChatMessage) {
        bindTimeLine(holder.binding.tvTimeLine, item.time, holder.adapterPosition)
        bindAvatar(holder.binding.ivAvatar, uid)
        val media = item.content?.media
        holder.binding.ivMedia.setImageUrl(media?.image?.url)
        holder.binding.ivMedia.setOnLongClickListener {
            listener?.onItemClick(it, item)
            true
        }
    }
}
