/*
 * Shows a text chat message. The content view is hidden when the message has no content; otherwise
 * it is made visible and filled with the content's text.
 */
package com.lanlatix.weparty.message.sessiondetail

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.message.MessageItemBaseViewBinder
import databinding.ItemMessageTextBinding
import chat.ChatMessage
import viewext.gone
import viewext.visible

class MessageTextViewBinder : MessageItemBaseViewBinder<BindingViewHolder<ItemMessageTextBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemMessageTextBinding> {
        return BindingViewHolder(ItemMessageTextBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemMessageTextBinding>, item: ChatMessage) {
        // The early return skips visible(), so a recycled row that last showed text is hidden for
        // a message without content.
        val text = item.content ?: run {
            holder.binding.tvContent.gone()
            return
        }
        with(holder) {
            binding.tvContent.visible()
            binding.tvContent.text = text.text
        }
    }
}
