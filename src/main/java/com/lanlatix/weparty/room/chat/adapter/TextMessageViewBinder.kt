/*
 * Renders one text chat message as a row in a multi-type list. The binder inflates an
 * ItemTextMessageBinding for each row and passes each Message2 to the holder's updateMessage. The
 * holder stores the last bound message, so click handlers attached once in init act on whatever
 * the row currently shows. A bind fills the text (with tappable user spans if any), the sender's
 * member info, an admin badge, medals and an optional say-hi gift button. Member info comes from
 * the message itself, or else from an asynchronous lookup whose late results are ignored.
 */
package com.lanlatix.weparty.room.chat.adapter

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.commonui.text.DataBindingSpanHelper
import com.lanlatix.frame.ext.subListSafe as safeSubList
import com.lanlatix.weparty.R
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.room.data.RoomMember
import app.chat.message2.Message2
import app.chat.message2.TextMsgContent as TextMessageContent
import databinding.ItemTextMessageBinding
import app.room.model.toRoomMemberOrNull
import medal.MedalListener
import listener.MemberInfoListener
import listener.RoleListener
import chat.MessageListener
import viewext.hide
import viewext.show
import app.text.databinding.AtUserDataBindingSpan as DataBindingSpanImpl

class TextMessageViewBinder(
    val l: MessageListener,
    val memberInfoLister: MemberInfoListener,
    val memberRoomRoleLister: RoleListener,
    val medalListener: MedalListener
) : ItemViewBinder<Message2, TextMessageViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemViewBinding = ItemTextMessageBinding.inflate(inflater, parent, false)
        return ViewHolder(itemViewBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Message2) {
        holder.updateMessage(item)
    }

    inner class ViewHolder(private val itemBinding: ItemTextMessageBinding) : BindingViewHolder<ItemTextMessageBinding>(
        itemBinding
    ) {
        /**
         * Listeners are attached once per holder, not on every bind; they read message at click
         * time, so a recycled row acts on its newest message.
         */
        init {
            itemBinding.root.setOnLongClickListener {
                onMessageLongClick()
            }
            itemBinding.avatar.avatarClick = {
                message?.let { l.onAvatarClick(it.sendUid) }
            }
        }

        private var message: Message2? = null

        /**
         * A long press is consumed (true) only when a message is bound; before the first bind it
         * returns false.
         */
        private fun onMessageLongClick(): Boolean {
            message?.let {
                l.popupMessageOpWindow(itemBinding.msg, it)
                return true
            }
            return false
        }

        fun updateMessage(message: Message2) {
            this.message = message
            // For any other content type, message is still updated but the method returns here, so
            // no view below is touched.
            val textMessageContent = message.content as? TextMessageContent ?: return
            val spans = textMessageContent.getSpans()
            if (spans.isNullOrEmpty()) {
                itemBinding.msg.text = textMessageContent.text
            } else {
                // Clickable user spans behave like an avatar click
                spans.forEach { span ->
                    if (span is DataBindingSpanImpl) {
                        span.onClick = {
                            l.onAvatarClick(span.uid)
                        }
                        span.color = ResourceUtil.getColor(R.color.color_FFFFDC7B)
                    }
                }
                // Without this movement method the TextView would not pass taps to the spans'
                // onClick handlers.
                itemBinding.msg.movementMethod = LinkMovementMethod.getInstance()
                itemBinding.msg.text = DataBindingSpanHelper.buildSpannable(textMessageContent.text, *spans.toTypedArray())
            }

            val userId = message.sendUid
            // Member info carried inside the message is preferred; the lookup by sender uid runs
            // only when that info is absent or can't be converted.
            val memberInfo = this.message?.textUserInfo?.toRoomMemberOrNull()
            if (memberInfo == null) {
                memberInfoLister.getMemberInfo(userId) { roomMember ->
                    // A late answer for a message this row no longer shows is dropped.
                    if (this.message !== message) return@getMemberInfo
                    updateMemberInfo(roomMember)
                }
            } else {
                updateMemberInfo(memberInfo)
            }
            itemBinding.avatar.setBadgeVisible(memberRoomRoleLister.isRoomAdmin(userId))

            // The gift button appears only on the current user's own messages with at least one
            // say-hi gift, and only the first gift is shown and sent.
            if (message.sendUid == ProfileManager.Defaults.currentUid() && !textMessageContent.sayHiGifts.isNullOrEmpty()) {
                itemBinding.ivSendGift.show()
                val sayHiGift = textMessageContent.sayHiGifts?.firstOrNull()
                itemBinding.ivSendGift.setImageUrl(sayHiGift?.giftIconUrl)
                itemBinding.ivSendGift.setOnClickListener {
                    sayHiGift?.let { l.sendSayHiGift(it) }
                }
                // Returning here keeps the hide below from undoing the show.
                return
            }
            itemBinding.ivSendGift.hide()
        }

        /**
         * The member may be null; the avatar is bound either way, and medals are then fetched or
         * cleared.
         */
        fun updateMemberInfo(member: RoomMember?) {
            itemBinding.avatar.bindMember(member)
            if (member != null) {
                 medalListener.getMedalList(member) { medalList ->
                     if (medalList.isNullOrEmpty()) {
                         itemBinding.avatar.updateMedals(null)
                     } else {
                         // The medal row is capped at three entries; a list of five shows indexes
                         // 0, 1 and 2.
                         itemBinding.avatar.updateMedals(medalList.safeSubList(0, 3))
                     }
                 }
            } else {
                // Clearing medals here stops a recycled row from keeping the previous sender's
                // medals.
                itemBinding.avatar.updateMedals(null)
            }
        }
    }
}
