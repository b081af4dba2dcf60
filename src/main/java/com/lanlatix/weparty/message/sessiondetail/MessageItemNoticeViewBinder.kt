package com.lanlatix.weparty.message.sessiondetail

import android.view.LayoutInflater
import android.view.ViewGroup
import chat.ChatMessage
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.message.MessageItemBaseViewBinder
import databinding.ItemMessageNoticeBinding

/** A notice of the session (type -1), such as the tip shown when a sent text was refused: its text, centred. */
open class MessageItemNoticeViewBinder : MessageItemBaseViewBinder<BindingViewHolder<ItemMessageNoticeBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemMessageNoticeBinding> {
        return BindingViewHolder(ItemMessageNoticeBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemMessageNoticeBinding>, item: ChatMessage) {
        bindTimeLine(holder.binding.tvTimeLine, item.time, holder.adapterPosition)
        holder.binding.tvContent.text = item.content?.text
    }
}
