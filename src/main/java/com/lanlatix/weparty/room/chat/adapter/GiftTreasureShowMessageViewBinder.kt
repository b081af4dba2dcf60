/*
 * Shows a chat row for a gift-treasure message. The binder inflates ItemGiftTreasureShowBinding,
 * and each bind passes the message to ViewHolder.update. The holder keeps the last bound message.
 * The click handlers set once in init read it, and the member lookup's callback checks it before
 * writing. update fills the avatar, medals and admin badge, then swaps the "[bag]" token in the
 * text for an icon chosen by reward level.
 */
package com.lanlatix.weparty.room.chat.adapter

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.commonui.widget.DrawableSpan
import com.lanlatix.frame.ext.setSpanOnText as replaceWithSpan
import com.lanlatix.frame.ext.subListSafe
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.module.room.data.RoomMember

import app.chat.message2.SendGiftTreasureMsgContent as GiftTreasureContent
import app.chat.message2.Message2 as GuardStatusMessage

import chat.MessageListener as ChatListener

import databinding.ItemGiftTreasureShowBinding

import app.room.model.toRoomMemberOrNull

import medal.MedalListener
import listener.MemberInfoListener
import listener.RoleListener

import viewext.DimenUtil

/**
 * 礼物宝箱展示消息 Binder
 */
class GiftTreasureShowMessageViewBinder(
    val l: ChatListener,
    val memberInfoLister: MemberInfoListener,
    val memberRoomRoleLister: RoleListener,
    val medalListener: MedalListener
) : ItemViewBinder<GuardStatusMessage, GiftTreasureShowMessageViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: GuardStatusMessage) {
        holder.update(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemGiftTreasureShowBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(binding: ItemGiftTreasureShowBinding): BindingViewHolder<ItemGiftTreasureShowBinding>(binding) {

        /**
         * Stays null until the first update. Because holders are reused for other items, the init
         * listeners read this field and do not capture a single message.
         */
        private var message: GuardStatusMessage? = null

        init {
            binding.root.setOnLongClickListener { onMessageLongClick(it) }
            binding.avatar.avatarClick = { message?.let { (it.content as? GiftTreasureContent)?.let { content -> l.onAvatarClick(content.packageInfo.sender) } } }
        }

        private fun onMessageLongClick(view: View): Boolean {
            // Before any bind, a long press returns false and leaves the event unconsumed.
            val msg = message ?: return false
            l.popupMessageOpWindow(binding.msg, msg)
            return true
        }

        private fun updateMemberInfo(member: RoomMember?) {
            binding.avatar.bindMember(member)
            if (member != null) {
                medalListener.getMedalList(member) {
                    if (it.isNullOrEmpty()) {
                        binding.avatar.updateMedals(null)
                    } else {
                        // At most three medals are shown, taken by subListSafe(0, 3); a null or
                        // empty list clears them.
                        binding.avatar.updateMedals(it.subListSafe(0, 3))
                    }
                }
            } else {
                // With no member, the medals are cleared so a reused row does not keep the
                // previous sender's medals.
                binding.avatar.updateMedals(null)
            }
        }

        fun update(message: GuardStatusMessage) {
            // This is stored before the content check, so a long press still reaches l even when
            // the content is not GiftTreasureContent.
            this.message = message

            val gift = message.content as? GiftTreasureContent ?: return

            val sender = gift.packageInfo.sender
            // Inline user info is used when it converts; otherwise the sender is looked up
            // asynchronously.
            val roomMember: RoomMember? = message.textUserInfo?.toRoomMemberOrNull()
            if (roomMember == null) {
                // A late answer for a message this row no longer shows is dropped.
                memberInfoLister.getMemberInfo(sender) { if (this.message === message) updateMemberInfo(it) }
            } else {
                updateMemberInfo(roomMember)
            }

            binding.avatar.setBadgeVisible(memberRoomRoleLister.isRoomAdmin(sender))

            val spannableStringBuilder = SpannableStringBuilder(ResourceUtil.getString(R.string.room_gift_treasure_send) + "[bag]")

            // Reward levels 1 and 2 get their own icons; any other value, such as 0 or 5, gets the
            // level 3 icon.
            val logoDrawable = when (gift.packageInfo.rewardLevel) {
                1 -> ResourceUtil.getDrawable(com.lanlatix.weparty.R.drawable.common_gift_packet_level_1)
                2 -> ResourceUtil.getDrawable(com.lanlatix.weparty.R.drawable.common_gift_packet_level_2)
                else -> ResourceUtil.getDrawable(com.lanlatix.weparty.R.drawable.common_gift_packet_level_3)
            }
            logoDrawable.setBounds(0, 0, DimenUtil.dpToPx(25), DimenUtil.dpToPx(25))
            // This replaces the "[bag]" placeholder added at the end of the string with the 25dp
            // icon span.
            spannableStringBuilder.replaceWithSpan(DrawableSpan(logoDrawable), "[bag]")
            binding.msg.text = spannableStringBuilder
        }

    }

}
