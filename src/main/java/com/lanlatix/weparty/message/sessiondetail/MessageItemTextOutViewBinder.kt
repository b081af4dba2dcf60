/*
 * Binds an outgoing text message row. The avatar is the current user's, taken from ProfileManager,
 * and a progress view reflects the message's send state through bindStatus. The body follows the
 * same rules as incoming rows: subtitle and translation appear only when non-empty, and type 1 is
 * replaced by the follow notice. A long press goes to the listener except for type 1, and tapping
 * the translation copies it.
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
import com.lanlatix.weparty.profile.ProfileManager
import databinding.ItemTextOutMessageBinding
import chat.ChatMessage
import com.lanlatix.frame.util.copyToClipboard

class MessageItemTextOutViewBinder(private val activity: FragmentActivity) : MessageItemBaseViewBinder<BindingViewHolder<ItemTextOutMessageBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemTextOutMessageBinding> {
        return BindingViewHolder(ItemTextOutMessageBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemTextOutMessageBinding>, item: ChatMessage) {
        bindTimeLine(holder.binding.tvTimeLine, item.time, holder.adapterPosition)
        bindAvatar(holder.binding.ivAvatar, ProfileManager.getMyUid())
        // The state view is bound before the content check, so it is updated even for a message
        // with null content.
        bindStatus(holder.binding.pbMsgState, item)
        // Both lines are hidden up front so recycled holders drop old subtitle and translation
        // text, including when binding returns on null content.
        holder.binding.tvTranslation.visibility = View.GONE
        holder.binding.tvSubtitle.visibility = View.GONE
        val content = item.content ?: return
        // type 1 shows the follow notice instead of the message text
        if (content.type != 1) {
            holder.binding.tvMsgContent.bindClickableText(
                content.text.orEmpty(),
                15,
                handleClickLink = { url ->
                    copyToClipboard(url, url)
                }
            )

            // A null or empty subtitle keeps the line hidden. For example, "" leaves it GONE,
            // while "hi" makes it VISIBLE with that text.
            if (content.subtitle.isNullOrEmpty()) {
                holder.binding.tvSubtitle.visibility = View.GONE
            } else {
                holder.binding.tvSubtitle.visibility = View.VISIBLE
                holder.binding.tvSubtitle.text = content.subtitle
            }

            if (content.translation.isNullOrEmpty()) {
                holder.binding.tvTranslation.visibility = View.GONE
            } else {
                holder.binding.tvTranslation.visibility = View.VISIBLE
                holder.binding.tvTranslation.text = content.translation
            }
        } else {
            holder.binding.tvMsgContent.text = ResourceUtil.getString(R.string.message_follow).parseText()
        }
        holder.binding.tvMsgContent.setOnLongClickListener {
            // no long-press action for type 1 messages
            if (content.type == 1) return@setOnLongClickListener false
            listener?.onItemClick(it, item)
            // Returning true consumes the long press after forwarding it, even when no listener is
            // set. Type 1 returns false above, leaving the press unconsumed.
            true
        }
        holder.binding.tvTranslation.setOnClickListener {
            if (content.translation != null) {
                copyToClipboard(content.translation, content.translation)
            }
        }
    }
}
