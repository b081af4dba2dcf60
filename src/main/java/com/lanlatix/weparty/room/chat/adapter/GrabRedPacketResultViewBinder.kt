/*
 * Renders a chat row announcing that a red packet was grabbed, with an avatar for the packet's
 * sender and a line of text naming the receiver. onCreateViewHolder inflates the row binding, and
 * onBindViewHolder passes the message to ViewHolder.bindMessage, then routes avatar taps to the
 * listener with the sender uid. bindMessage uses member data carried in the content when present,
 * and otherwise asks MemberInfoListener and binds from its callback. The holder's message field
 * guards those callbacks, so a recycled row does not show another message's member.
 */
package com.lanlatix.weparty.room.chat.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.commonui.widget.ColorClickSpan as ColorClickableSpan
import com.lanlatix.frame.ext.safeSetSpan
import com.lanlatix.frame.util.truncate
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.module.room.data.RoomMember
import app.chat.message2.GrabRedPacketMsgContent as GrabRedPacketResult
import app.chat.message2.Message2 as GuardStatusMessage
import chat.MessageListener
import roombinding.GrabRedPacketResultItemBinding
import roomdata.RoomMemberMapper as RoomMemberConverter
import listener.MemberInfoListener

class GrabRedPacketResultViewBinder(
    val l: MessageListener,
    val memberInfoLister: MemberInfoListener
) : ItemViewBinder<GuardStatusMessage, GrabRedPacketResultViewBinder.ViewHolder>() {

    /**
     * The avatar tap casts the content again when tapped, so a message whose content is not a grab
     * result makes the tap do nothing.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: GuardStatusMessage) {
        holder.bindMessage(item)
        holder.binding.avatarView.avatarClick = {
            (item.content as? GrabRedPacketResult)?.let { result ->
                l.onAvatarClick(result.senderUid)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = GrabRedPacketResultItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(binding: GrabRedPacketResultItemBinding) :
        BindingViewHolder<GrabRedPacketResultItemBinding>(binding) {

        /** The message this row shows; a late member lookup for another message is dropped. */
        private var message: GuardStatusMessage? = null

        fun bindMessage(message: GuardStatusMessage) {
            // Set before any lookup starts, so every later callback is checked against the most
            // recently bound message.
            this.message = message
            (message.content as? GrabRedPacketResult)?.let { content ->
                var senderMember: RoomMember? = null
                content.senderUserInfo?.let {
                    senderMember = RoomMemberConverter.fromOwner(it)
                }
                senderMember?.let {
                    bindAvatar(it)
                } ?: let {
                    memberInfoLister.getMemberInfo(content.senderUid) {
                        // Identity check: if the row was rebound before the lookup returned, the
                        // stale result is dropped.
                        if (this.message === message) bindAvatar(it)
                    }
                }
                // Without this movement method the clickable span set in bindPacketText would not
                // receive taps.
                binding.messageText.movementMethod = LinkMovementMethod.getInstance()
                var receiverMember: RoomMember? = null
                content.graberUserInfo?.let {
                    receiverMember = RoomMemberConverter.fromOwner(it)
                }
                receiverMember?.let {
                    bindPacketText(it, content)
                } ?: let {
                    memberInfoLister.getMemberInfo(content.grabUid) {
                        if (this.message === message) bindPacketText(it, content)
                    }
                }
            }
        }

        private fun bindAvatar(member: RoomMember?) {
            binding.avatarView.bindMember(member)
        }

        private fun bindPacketText(member: RoomMember?, content: GrabRedPacketResult) {
            // When the member or its name is null, messageText is left empty.
            binding.messageText.text = null
            member?.name?.let {
                // The same truncated string is formatted into the text and then searched for, so
                // the span covers exactly the inserted name.
                val name = it.truncate(6)
                val text = ResourceUtil.getString(R.string.room_grab_red_packet, name)
                val ssb = SpannableStringBuilder(text)
                val index = text.indexOf(name)
                // If the formatted text does not contain the name, indexOf returns -1 and the text
                // is shown without a clickable span.
                if (index >= 0) {
                    // Receiver's name is clickable and opens their profile
                    ssb.safeSetSpan(
                        object : ColorClickableSpan(com.lanlatix.weparty.R.color.color_FFFFD57C) {
                            // The receiver's grabUid is reported here, unlike the avatar, which
                            // reports the sender.
                            override fun onClick(widget: View) {
                                super.onClick(widget)
                                l.onAvatarClick(content.grabUid)
                            }
                        }, index, index + name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                binding.messageText.text = ssb
            }
        }
    }
}
