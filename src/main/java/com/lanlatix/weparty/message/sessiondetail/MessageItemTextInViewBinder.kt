/*
 * Binds an incoming text message row. The avatar comes from the uid given at construction, not
 * from the message. Subtitle and translation start hidden and are shown only when non-empty.
 * Content of type 1 is replaced by a fixed follow notice. A long press on the text goes to the
 * shared listener, and tapping the translation copies it.
 */
package com.lanlatix.weparty.message.sessiondetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.util.bindClickableText
import com.lanlatix.frame.util.parseText
import com.lanlatix.weparty.R
import com.lanlatix.weparty.message.MessageItemBaseViewBinder
import databinding.ItemTextInMessageBinding
import chat.ChatMessage
import com.lanlatix.frame.util.copyToClipboard

class MessageItemTextInViewBinder(private val activity: FragmentActivity, private val uid: Long) : MessageItemBaseViewBinder<BindingViewHolder<ItemTextInMessageBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemTextInMessageBinding> {
        return BindingViewHolder(ItemTextInMessageBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemTextInMessageBinding>, item: ChatMessage) {
        bindTimeLine(holder.binding.tvTimeLine, item.time, holder.adapterPosition)
        // Every row bound by this binder shows the avatar for the same constructor uid.
        bindAvatar(holder.binding.ivAvatar, uid)
        // Both extra lines are hidden first so a recycled holder drops them, including when
        // content is null and binding returns early.
        holder.binding.tvTranslation.visibility = View.GONE
        holder.binding.tvSubtitle.visibility = View.GONE
        val content = item.content ?: return
        // type 1 shows the follow notice instead of the message text
        if (content.type != 1) {
            // Link taps copy the URL to the clipboard instead of opening it.
            holder.binding.tvMsgContent.bindClickableText(
                content.text.orEmpty(),
                15,
                handleClickLink = { url ->
                    copyToClipboard(url, url)
                }
            )
            if (content.subtitle.isNullOrEmpty()) {
                holder.binding.tvSubtitle.visibility = View.GONE
            } else {
                holder.binding.tvSubtitle.visibility = View.VISIBLE
                holder.binding.tvSubtitle.text = content.subtitle
            }

            // A null or empty translation keeps the line hidden. For example, "" leaves it GONE,
            // while "hola" makes it VISIBLE with that text.
            if (content.translation.isNullOrEmpty()) {
                holder.binding.tvTranslation.visibility = View.GONE
            } else {
                holder.binding.tvTranslation.visibility = View.VISIBLE
                holder.binding.tvTranslation.text = content.translation
            }
        } else {
            holder.binding.tvMsgContent.setText(
                ResourceUtil.getString(R.string.message_follow).parseText()
            )
        }
        // Unlike the outgoing binder, this long press is consumed and forwarded for every type,
        // type 1 included.
        holder.binding.tvMsgContent.setOnLongClickListener {
            listener?.onItemClick(it, item)
            true
        }
        // Copies only when a translation exists. The listener is set even when the line is hidden.
        holder.binding.tvTranslation.setOnClickListener {
            if (content.translation != null) {
                copyToClipboard(content.translation, content.translation)
            }
        }
    }
}
