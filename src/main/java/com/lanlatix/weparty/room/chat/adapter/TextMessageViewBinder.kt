package com.lanlatix.weparty.room.chat.adapter

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.commonui.text.DataBindingSpanHelper
import com.lanlatix.frame.ext.safeSubList
import com.lanlatix.weparty.R
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.room.data.RoomMember
import roommessage.KickOutRoomData
import roommessage.TextMessageContent
import databinding.ItemTextMessageBinding
import app.room.model.toRoomMember
import listener.MedalListener
import listener.MemberInfoListener
import listener.RoleListener
import chat.MessageListener
import viewext.hide
import viewext.show
import span.DataBindingSpanImpl

class TextMessageViewBinder(
    val l: MessageListener,
    val memberInfoLister: MemberInfoListener,
    val memberRoomRoleLister: RoleListener,
    val medalListener: MedalListener
) : ItemViewBinder<KickOutRoomData, TextMessageViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemViewBinding = ItemTextMessageBinding.inflate(inflater, parent, false)
        return ViewHolder(itemViewBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: KickOutRoomData) {
        holder.updateMessage(item)
    }

    inner class ViewHolder(private val itemBinding: ItemTextMessageBinding) : BindingViewHolder<ItemTextMessageBinding>(
        itemBinding
    ) {
        init {
            itemBinding.root.setOnLongClickListener {
                onMessageLongClick()
            }
            itemBinding.avatar.setAvatarClick {
                message?.let { l.onAvatarClick(it.uid) }
            }
        }

        /**
         * Bound item for this reused holder. Click handlers set once in init read it, so they act
         * on whatever is currently bound. It is null before the first bind.
         */
        private var message: KickOutRoomData? = null

        /**
         * Consumes the long press only when a message is bound. Otherwise it returns false and the
         * press is not handled here.
         */
        private fun onMessageLongClick(): Boolean {
            message?.let {
                l.popupMessageOpWindow(itemBinding.msg, it)
                return true
            }
            return false
        }

        fun updateMessage(message: KickOutRoomData) {
            this.message = message
            // Non-text content returns before the text, avatar, admin badge or gift button are
            // touched.
            val textMessageContent = message.content as? TextMessageContent ?: return
            val spans = textMessageContent.spans
            if (spans.isNullOrEmpty()) {
                itemBinding.msg.text = textMessageContent.text
            } else {
                // Clickable user spans behave like an avatar click
                spans.forEach { span ->
                    if (span is DataBindingSpanImpl) {
                        span.setOnClick {
                            l.onAvatarClick(span.userId)
                        }
                        span.setColor(ResourceUtil.getColor(R.color.color_FFFFDC7B))
                    }
                }
                // Without this movement method, the clickable spans would not receive taps.
                itemBinding.msg.movementMethod = LinkMovementMethod.getInstance()
                itemBinding.msg.text = DataBindingSpanHelper.buildSpannable(textMessageContent.text, *spans.toTypedArray())
            }

            val userId = message.uid
            // Prefers owner info carried on the message. Without it, member info is fetched by uid
            // through the listener callback.
            val memberInfo = this.message?.ownerInfo?.toRoomMember()
            if (memberInfo == null) {
                memberInfoLister.getMemberInfo(userId) { roomMember ->
                    updateMemberInfo(roomMember)
                }
            } else {
                updateMemberInfo(memberInfo)
            }
            itemBinding.avatar.setRoomAdmin(memberRoomRoleLister.isRoomAdmin(userId))

            // The gift button appears only for this uid with at least one gift. Only the first
            // gift is shown and sent. The return skips the hide below.
            if (message.uid == ProfileManager.Defaults.giftMessageType() && !textMessageContent.gifts.isNullOrEmpty()) {
                show(itemBinding.ivSendGift)
                val sayHiGift = textMessageContent.gifts?.firstOrNull()
                itemBinding.ivSendGift.setImageUrl(sayHiGift?.url)
                itemBinding.ivSendGift.setOnClickListener {
                    sayHiGift?.let { l.sendSayHiGift(it) }
                }
                return
            }
            hide(itemBinding.ivSendGift)
        }

        fun updateMemberInfo(member: RoomMember?) {
            itemBinding.avatar.setMember(member)
            if (member != null) {
                 medalListener.getMedalList(member) { medalList ->
                     if (medalList.isNullOrEmpty()) {
                         itemBinding.avatar.setMedals(null)
                     } else {
                         // Passes at most three medals, those at indices 0 to 2.
                         itemBinding.avatar.setMedals(medalList.safeSubList(0, 3))
                     }
                 }
            } else {
                // A null member clears the medals, so none remain from an earlier bind.
                itemBinding.avatar.setMedals(null)
            }
        }
    }
}
