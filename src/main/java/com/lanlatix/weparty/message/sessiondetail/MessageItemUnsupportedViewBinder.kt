/*
 * Fills the incoming text row layout for a message whose type has no row of its own. It shows a
 * fixed string resource in place of the message content. It keeps the timeline and the long-press
 * behaviour that the other message rows have.
 */
package com.lanlatix.weparty.message.sessiondetail

import android.view.LayoutInflater
import android.view.ViewGroup
import chat.ChatMessage
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.R
import com.lanlatix.weparty.message.MessageItemBaseViewBinder
import databinding.ItemTextInMessageBinding

/** A message of a type this version does not show: the peer's avatar and a line saying so. */
class MessageItemUnsupportedViewBinder(private val uid: Long) : MessageItemBaseViewBinder<BindingViewHolder<ItemTextInMessageBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemTextInMessageBinding> {
        return BindingViewHolder(ItemTextInMessageBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemTextInMessageBinding>, item: ChatMessage) {
        bindTimeLine(holder.binding.tvTimeLine, item.time, holder.adapterPosition)
        // The avatar always comes from the uid given to the constructor, not from the message, so
        // every such row shows the same user.
        bindAvatar(holder.binding.ivAvatar, uid)
        holder.binding.tvMsgContent.setText(R.string.message_unsupported)
        // A long press on the text goes to the adapter's listener as an item click. Returning true
        // consumes the press even when no listener is set.
        holder.binding.tvMsgContent.setOnLongClickListener {
            listener?.onItemClick(it, item)
            true
        }
    }
}
