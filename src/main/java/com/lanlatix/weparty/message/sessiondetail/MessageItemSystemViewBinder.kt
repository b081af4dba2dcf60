package com.lanlatix.weparty.message.sessiondetail

import android.view.LayoutInflater
import android.view.ViewGroup
import chat.ChatMessage
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.message.MessageItemBaseViewBinder
import databinding.ItemMessageNoticeBinding

/** A system message of the session (type 100): its text, centred. */
class MessageItemSystemViewBinder : MessageItemBaseViewBinder<BindingViewHolder<ItemMessageNoticeBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemMessageNoticeBinding> {
        return BindingViewHolder(ItemMessageNoticeBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemMessageNoticeBinding>, item: ChatMessage) {
        bindTimeLine(holder.binding.tvTimeLine, item.time, holder.adapterPosition)
        holder.binding.tvContent.text = item.content?.text
    }
}
