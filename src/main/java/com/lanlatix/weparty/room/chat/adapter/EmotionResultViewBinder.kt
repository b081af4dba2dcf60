/*
 * Shows a chat message that carries an emotion result as a list row with the sender and the result
 * images. The binder creates one view holder per row and passes each message to bindMessage. That
 * method fills in the sender (from the message, or from an asynchronous lookup), the admin badge
 * and the medals. It then puts the images back to a placeholder and asks the downloader for the
 * result image paths, filling three images for slot machine results and one for other types. The
 * holder keeps the message it currently shows, which the avatar click handler and the member
 * lookup callback both read.
 */
package com.lanlatix.weparty.room.chat.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.ext.subListSafe as safeSubList
import com.lanlatix.weparty.module.emotion.data.EmotionType
import com.lanlatix.weparty.module.room.data.RoomMember
import app.common.Result2
import app.emotion2.EmotionDownloader
import app.chat.message2.EmotionResultMsgContent as EmotionContent
import app.chat.message2.Message2 as GuardStatusMessage
import chat.MessageListener
import roombinding.ItemEmotionResultBinding
import app.room.model.toRoomMemberOrNull
import medal.MedalListener
import listener.MemberInfoListener
import listener.RoleListener

class EmotionResultViewBinder(
    val l: MessageListener,
    val memberInfoLister: MemberInfoListener,
    val emotionListener: EmotionDownloader,
    val memberRoomRoleLister: RoleListener,
    val medalListener: MedalListener
) : ItemViewBinder<GuardStatusMessage, EmotionResultViewBinder.ViewHolder>() {

    inner class ViewHolder(binding: ItemEmotionResultBinding) : BindingViewHolder<ItemEmotionResultBinding>(binding) {
        /**
         * Set first on every bind, so a recycled row's avatar clicks and member lookups refer to
         * the latest message.
         */
        private var currentMessage: GuardStatusMessage? = null

        init {
            // Registered once per holder; the message is read at click time, so a click before the
            // first bind does nothing.
            binding.memberView.avatarClick = {
                currentMessage?.let { l.onAvatarClick(it.sendUid) }
            }
        }

        private fun updateImages(list: List<String>) {
            // With fewer than three paths the placeholder stays visible; paths beyond the third
            // are ignored.
            if (list.size < 3) return
            with(binding) {
                multiImageContainer.isVisible = true
                placeholderView.isVisible = false
                image1.setImageURI(Uri.parse(list[0]))
                image2.setImageURI(Uri.parse(list[1]))
                image3.setImageURI(Uri.parse(list[2]))
            }
        }

        private fun updateSingleImage(path: String) {
            with(binding) {
                placeholderView.isVisible = false
                singleImage.isVisible = true
                singleImage.setImageURI(Uri.parse(path))
            }
        }

        fun bindMessage(message: GuardStatusMessage) {
            currentMessage = message
            // Non-emotion content returns here after currentMessage is updated, leaving every view
            // untouched.
            val content = message.content as? EmotionContent ?: return
            val member = message.textUserInfo?.toRoomMemberOrNull()
            val userId = message.sendUid
            if (member == null) {
                // A late answer for a message this row no longer shows is dropped.
                memberInfoLister.getMemberInfo(userId) { m -> if (currentMessage === message) updateMemberInfo(m) }
            } else {
                updateMemberInfo(member)
            }
            binding.memberView.setBadgeVisible(memberRoomRoleLister.isRoomAdmin(userId))
            // Reset before the download request so a recycled row does not keep showing images
            // from its previous message while it waits.
            binding.placeholderView.isVisible = true
            binding.multiImageContainer.isVisible = false
            binding.singleImage.isVisible = false
            emotionListener.getAndDownloadEmotionResultPath(content.emotionType, content.emotionId, content.randomValue) { rlt ->
                if (rlt is Result2.Success) {
                    val list = rlt.data
                    // A failure or an empty success leaves the placeholder in place.
                    if (list.isNotEmpty()) {
                        // Slot machine results come as three images, other emotions as one
                        if (content.emotionType == EmotionType.SLOT_MACHINE.value) {
                            updateImages(list)
                        } else {
                            updateSingleImage(list[0])
                        }
                    }
                }
            }
        }

        /**
         * A null member is still passed to bindMember and clears the medals without asking for a
         * medal list.
         */
        private fun updateMemberInfo(member: RoomMember?) {
            binding.memberView.bindMember(member)
            if (member != null) {
                medalListener.getMedalList(member) {
                    if (it.isNullOrEmpty()) {
                        binding.memberView.updateMedals(null)
                    } else {
                        // Passes the first three medals through safeSubList; a null or empty
                        // result clears the medals instead.
                        binding.memberView.updateMedals(it.safeSubList(0, 3))
                    }
                }
            } else {
                binding.memberView.updateMedals(null)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // The RecyclerView attaches the row itself, so the layout is inflated with the parent only
        // for layout parameters.
        val binding = ItemEmotionResultBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: GuardStatusMessage
    ) {
        holder.bindMessage(item)
    }
}
