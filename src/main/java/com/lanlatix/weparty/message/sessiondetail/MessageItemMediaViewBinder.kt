package com.lanlatix.weparty.message.sessiondetail

import android.view.LayoutInflater
import android.view.ViewGroup
import chat.ChatMedia
import chat.ChatMessage
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.message.MessageItemBaseViewBinder
import com.lanlatix.weparty.profile.ProfileManager
import databinding.ItemMediaMessageBinding

/**
 * A picture row of the session: the avatar of [uid], or the user's own with the send status (a failed one resends on a
 * tap) when [uid] is null, and the media's picture; a long press on it acts on the message.
 */
abstract class MessageItemMediaViewBinder(private val uid: Long?) :
    MessageItemBaseViewBinder<BindingViewHolder<ItemMediaMessageBinding>>() {

    /** The picture the row shows for its media. */
    protected abstract fun pictureUrl(media: ChatMedia?): String?

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemMediaMessageBinding> {
        return BindingViewHolder(ItemMediaMessageBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemMediaMessageBinding>, item: ChatMessage) {
        bindTimeLine(holder.binding.tvTimeLine, item.time, holder.adapterPosition)
        bindAvatar(holder.binding.ivAvatar, uid ?: ProfileManager.getMyUid())
        if (uid == null) {
            bindStatus(holder.binding.pbMsgState, item)
        }
        holder.binding.ivMedia.setImageUrl(pictureUrl(item.content?.media))
        holder.binding.ivMedia.setOnLongClickListener {
            listener?.onItemClick(it, item)
            true
        }
    }
}
