/*
 * Binds an official-account message row. It draws the timeline and a fixed official avatar. Then,
 * if the message has content, it renders clickable body text and two header lines, and wires the
 * long-press and copy handlers.
 */
package com.lanlatix.weparty.message.sessiondetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.util.bindClickableText
import com.lanlatix.weparty.message.MessageItemBaseViewBinder
import com.lanlatix.weparty.message.R
import databinding.ItemOfficialMessageBinding
import chat.ChatMessage
import com.lanlatix.frame.util.copyToClipboard

class MessageItemOfficialViewBinder(private val activity: FragmentActivity) : MessageItemBaseViewBinder<BindingViewHolder<ItemOfficialMessageBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemOfficialMessageBinding> {
        return BindingViewHolder(ItemOfficialMessageBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemOfficialMessageBinding>, item: ChatMessage) {
        bindTimeLine(holder.binding.tvTimeLine, item.time, holder.adapterPosition)
        holder.binding.ivAvatar.setActualImageResource(R.drawable.message_official_ic)
        // When content is null, binding stops here, so the recycled holder keeps its old text,
        // headers and listeners.
        val content = item.content ?: return
        // Tapping a link copies the URL to the clipboard rather than opening it.
        holder.binding.tvMsgContent.bindClickableText(content.text.orEmpty(), 15, handleClickLink = { url->
           copyToClipboard(url, url)
        })

        holder.binding.tvTitle.text = content.subtitle
        // tvTitle shows subtitle, while tvSubtitle shows title and falls back to content when
        // title is null. Tapping tvSubtitle copies content, not the title it may be showing.
        holder.binding.tvSubtitle.text = content.title ?: content.content

        holder.binding.clContent.setOnLongClickListener {
            // Returning true consumes the long press after forwarding it, even when no listener is
            // set.
            listener?.onItemClick(it, item)
            true
        }
        holder.binding.tvSubtitle.setOnClickListener {
            if (content.content != null) {
                copyToClipboard(content.content, content.content)
            }
        }
    }
}
