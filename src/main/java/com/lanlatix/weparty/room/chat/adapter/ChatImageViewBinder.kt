/*
 * Binds an image chat message into a list row. The picture is sized by its orientation, loaded
 * from its URL and opened in a preview on tap, while the sender's avatar, medals and admin badge
 * come from the injected listeners. Each holder keeps the message it last bound, and both the
 * avatar click and the member lookup read it. Sender info comes from the message when it converts
 * to a member; otherwise it comes from a lookup whose answer is used only if the row still holds
 * that message.
 */
package com.lanlatix.weparty.room.chat.adapter

import viewext.findActivity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BaseViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.BaseItemViewBinder
import com.lanlatix.frame.ext.subListSafe as safeSubList
import com.lanlatix.weparty.medal.view.MedalItem
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.module.room.data.RoomMember
import app.chat.message2.Message2 as GuardStatusMessage
import app.chat.message2.ImageMsgContent
import chat.MessageListener
import databinding.ChatImageItemBinding
import app.room.model.toRoomMemberOrNull
import medal.MedalListener
import listener.MemberInfoListener
import listener.RoleListener
import preview.ImagePreviewHelper

class ChatImageViewBinder(
    val l: MessageListener,
    val memberInfoLister: MemberInfoListener,
    val memberRoomRoleLister: RoleListener,
    val medalListener: MedalListener,
) : BaseItemViewBinder<GuardStatusMessage, ChatImageViewBinder.ViewHolder>() {

    inner class ViewHolder(binding: ChatImageItemBinding) : BaseViewHolder<ChatImageItemBinding>(binding) {

        /**
         * Null until the first bind, so an avatar tap before then does nothing.
         */
        private var message: GuardStatusMessage? = null

        init {
            binding.avatarView.avatarClick = {
                message?.let { msg -> l.onAvatarClick(msg.sendUid) }
            }
        }

        private fun updateMemberInfo(member: RoomMember?) {
            binding.avatarView.bindMember(member)
            if (member != null) {
                // Medals arrive through a callback: a null or empty list clears them, otherwise
                // the sub-list from index 0 to 3 is shown.
                medalListener.getMedalList(member) { list: List<MedalItem>? ->
                    if (list.isNullOrEmpty()) {
                        binding.avatarView.updateMedals(null)
                    } else {
                        binding.avatarView.updateMedals(list.safeSubList(0, 3))
                    }
                }
            } else {
                // Clears the medals so a recycled row does not keep the previous sender's.
                binding.avatarView.updateMedals(null)
            }
        }

        fun bind(message: GuardStatusMessage) {
            this.message = message
            // Only image content is laid out. Any other content returns here after the message has
            // been stored.
            val content  = message.content as? ImageMsgContent ?: return
            val layoutParams = binding.ivChatImg.layoutParams
            // The longer side of the image gets the full size, the shorter side three quarters of it
            if (content.imageWidth == content.imageHeight) {
                layoutParams.width = longSide
                layoutParams.height= longSide
            } else if (content.imageWidth > content.imageHeight) {
                layoutParams.width= longSide
                layoutParams.height = (longSide * 0.75F).toInt()
            } else {
                layoutParams.height= longSide
                layoutParams.width = (longSide * 0.75F).toInt()
            }
            binding.ivChatImg.layoutParams = layoutParams
            binding.ivChatImg.setImageUrl(content.imageUrl)
            // The sender id is captured here, so the click and the lookup use this message's
            // sender even if the holder is rebound later.
            val userId = message.sendUid
            binding.ivChatImg.setOnClickListener {
                val activity = binding.root.findActivity() ?: return@setOnClickListener
                ImagePreviewHelper.preview(activity, listOf(content.imageUrl), userId = userId)
            }
            val member = this.message?.textUserInfo?.toRoomMemberOrNull()
            if (member == null) {
                // A late answer for a message this row no longer shows is dropped.
                memberInfoLister.getMemberInfo(userId) { if (this.message === message) updateMemberInfo(it) }
            } else {
                updateMemberInfo(member)
            }
            // Set on every bind so that a recycled row shows the badge only for a room admin.
            binding.avatarView.setBadgeVisible(memberRoomRoleLister.isRoomAdmin(userId))
        }
    }

    companion object {
        /**
         * Resolved once on first use and shared by every holder.
         */
        val longSide: Int by lazy { ResourceUtil.getDimension(R.dimen.room_chat_image_view_long_side).toInt() }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(ChatImageItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: GuardStatusMessage) {
        holder.bind(item)
    }

}
