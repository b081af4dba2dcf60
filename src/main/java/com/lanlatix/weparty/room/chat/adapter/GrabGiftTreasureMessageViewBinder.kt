/*
 * Renders a chat row announcing that a member grabbed a gift treasure: the grabber's member header
 * with medals, an admin badge driven by the sender's role, and a reward line with an inline image
 * and, when someone else sent it, a clickable "@sender" thank-you. onBindViewHolder hands each
 * message to the holder's update, which records it in the holder's message field before binding.
 * The click handlers set up once in init read that field when they fire, so they always act on the
 * currently bound message. The same field lets a late member lookup tell whether the row still
 * shows its message.
 */
package com.lanlatix.weparty.room.chat.adapter

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.message2.Message2 as GuardStatusMessage
import app.chat.message2.GrabGiftTreasureMsgContent
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.commonui.widget.ColorClickSpan as ColorClickableSpan
import com.lanlatix.frame.ext.setSpanOnText as addSpan
import com.lanlatix.frame.ext.subListSafe as safeSubList
import com.lanlatix.frame.util.ViewUtils
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.gift.data.PackageGrabRecord
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.module.room.data.RoomMember
import databinding.GrabGiftTreasureMessageBinding
import viewext.DimenUtil
import medal.MedalListener
import listener.MemberInfoListener
import listener.RoleListener
import chat.MessageListener as MessageOpListener
import roomdata.RoomMemberMapper
import span.AvatarSpanBuilder

/**
 * Binds a GuardStatusMessage row whose content is a GrabGiftTreasureMsgContent: member header, admin
 * badge and a reward line with an inline image.
 */
class GrabGiftTreasureMessageViewBinder(
    val l: MessageOpListener,
    val memberInfoLister: MemberInfoListener,
    val memberRoomRoleLister: RoleListener,
    val medalListener: MedalListener
) : ItemViewBinder<GuardStatusMessage, GrabGiftTreasureMessageViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: GuardStatusMessage) {
        holder.update(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = GrabGiftTreasureMessageBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(binding: GrabGiftTreasureMessageBinding): BindingViewHolder<GrabGiftTreasureMessageBinding>(binding) {

        /**
         * Stays null until the first update; while null, a long press returns false so the event
         * is not consumed.
         */
        private var message: GuardStatusMessage? = null

        init {
            binding.root.setOnLongClickListener {
                // Returning true consumes the long press, so a normal click does not also fire
                // after the popup opens.
                message?.let { msg -> l.popupMessageOpWindow(binding.msg, msg); return@setOnLongClickListener true }
                return@setOnLongClickListener false
            }
            // Opens the grabber's profile, not the sender's, matching the member shown in the
            // header.
            binding.memberView.avatarClick = {
                message?.let {
                    (it.content as? GrabGiftTreasureMsgContent)?.let{ content -> l.onAvatarClick(content.grabRecord.grabUid) }
                }
            }
        }

        /**
         * A null record is still bound to the header, and its medals are cleared without asking
         * medalListener.
         */
        private fun updateMemberInfo(record: RoomMember?) {
            binding.memberView.bindMember(record)

            record?.let {
                medalListener.getMedalList(it) { data ->
                    if (data.isNullOrEmpty()) {
                        binding.memberView.updateMedals(null)
                    } else {
                        // Only the first three medals are shown
                        binding.memberView.updateMedals(data.safeSubList(0, 3))
                    }
                }
            } ?: binding.memberView.updateMedals(null)
        }

        fun update(info: GuardStatusMessage) {
            message = info
            info.content.let {

                when (it) {
                    is GrabGiftTreasureMsgContent -> {
                        // A missing sender or user info gives uid 0, which is used for the admin
                        // check.
                        val senderUid = it.senderUserInfo?.userInfo?.uid ?: 0L
                        val record = it.grabRecord
                        val receiver = it.graberUserInfo?.let { receiverInfo -> RoomMemberMapper.fromOwner(receiverInfo) }
                        // Without a member in the message, the member is loaded by the grabber's uid
                        if (receiver == null) {
                            // A late answer for a message this row no longer shows is dropped.
                            memberInfoLister.getMemberInfo(record.grabUid) { member -> if (message === info) updateMemberInfo(member) }
                        } else {
                            updateMemberInfo(receiver)
                        }
                        // The badge reflects the sender's admin role even though the header shows
                        // the grabber.
                        binding.memberView.setBadgeVisible(memberRoomRoleLister.isRoomAdmin(senderUid))
                        bindRewardText(record, it.senderUserInfo?.let { sender -> RoomMemberMapper.fromOwner(sender) })
                    }
                }
            }
        }

        private fun bindRewardText(record: PackageGrabRecord, sender: RoomMember?) {
            // A placeholder token that addSpan later finds in the formatted text and covers with
            // the image. For grabbedValue 5 the reward text is "[rewardImg] x5".
            val rewardKey = "[rewardImg]"
            val rewardValue = rewardKey + " x" + record.grabbedValue
            // With no sender this becomes "@" followed by the trimmed empty name.
            val shortName = "@" + ViewUtils.trimName(sender?.name ?: "")
            // For sender uid 42 and grabUid 42 this is true and the string without thanks is used.
            // A null sender compares null with grabUid, which gives the thank-you variant.
            val itsMe = sender?.uid == record.grabUid
            val infoStr = if (itsMe) {
                ResourceUtil.getString(R.string.room_grab_gift_treasure, rewardValue)
            } else {
                ResourceUtil.getString(R.string.room_grab_gift_treasure_and_thank, rewardValue, shortName)
            }
            val spannable = SpannableStringBuilder(infoStr)
            // Falls back to the default image when the reward has no image
            val rewardImgUrl = record.rewardImageUrl.ifEmpty { App.instance.getNetworkService().getRealUrl("/audit/avatar_default.png") }
            // The image is drawn as a 15dp by 15dp square so it fits the line of text.
            val img = AvatarSpanBuilder.Builder(rewardImgUrl).setSize(DimenUtil.dp(15), DimenUtil.dp(15)).build()
            spannable.addSpan(img, rewardKey)
            // The clickable name is only added when someone other than the grabber sent the
            // treasure, since a self-grab has no one to thank.
            if (!itsMe) {
                spannable.addSpan(object : ColorClickableSpan(com.lanlatix.weparty.R.color.color_FFFFDC7B) {
                    override fun onClick(widget: View) {
                        // A missing sender sends uid 0 to onAvatarClick.
                        l.onAvatarClick(sender?.uid ?: 0L)
                    }
                }, shortName)
                // A ClickableSpan only gets touches when the TextView has a LinkMovementMethod, so
                // it is set together with the span.
                binding.msg.movementMethod = LinkMovementMethod.getInstance()
            }
            // The text is assigned only after every span is attached, so the view shows the
            // finished string.
            binding.msg.text = spannable
        }

    }

}
