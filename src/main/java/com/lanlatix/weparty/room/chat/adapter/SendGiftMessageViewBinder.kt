/*
 * Renders one chat row for a gift message: the sender's avatar, medals and admin badge, the
 * recipient's name, the gift icon and the gift count. onCreateViewHolder inflates an
 * ItemSendGiftBinding for each holder, and onBindViewHolder fills it from the item's
 * SendGiftContent. The listeners passed to the constructor supply medals and room roles and
 * receive avatar clicks. When the current user is the recipient, the bubble is styled differently
 * and a send-back icon opens RoomGiftPanelFragment for the sender.
 */
package com.lanlatix.weparty.room.chat.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.BindingHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.ext.subListSafe as takeItems
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.gift.RoomGiftPanelFragment
import app.chat.message2.Message2 as GuardStatusMessage
import app.chat.message2.SendGiftMsgContent as SendGiftContent
import chat.MessageListener as AvatarListener
import roombinding.ItemSendGiftBinding
import medal.MedalListener
import listener.RoleListener
import viewext.findActivity
import viewext.hideView
import viewext.showView

class SendGiftMessageViewBinder(
    val l: AvatarListener,
    private val memberRoomRoleLister: RoleListener,
    private val medalListener: MedalListener
) :
    ItemViewBinder<GuardStatusMessage, BindingHolder<ItemSendGiftBinding>>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingHolder<ItemSendGiftBinding> {
        val binding = ItemSendGiftBinding.inflate(inflater, parent, false)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingHolder<ItemSendGiftBinding>,
        item: GuardStatusMessage
    ) {
        // Items whose content is not a SendGiftContent are left unbound, so the recycled holder
        // keeps whatever it showed last.
        val content = (item.content as? SendGiftContent) ?: return
        holder.binding.giftView.bindMember(content.fromUser)
        // A null or empty medal result clears the medals with null; otherwise the list is cut with
        // takeItems(0, 3) before it is shown.
        medalListener.getMedalList(content.fromUser) { result ->
            if (result.isNullOrEmpty()) {
                holder.binding.giftView.updateMedals(null)
            } else {
                holder.binding.giftView.updateMedals(result.takeItems(0, 3))
            }
        }
        holder.binding.giftView.avatarClick = { l.onAvatarClick(content.fromUser.uid) }
        holder.binding.giftView.setBadgeVisible(memberRoomRoleLister.isRoomAdmin(content.fromUser.uid))
        holder.binding.tvName.text = content.toUser.name
        holder.binding.tvName.setOnClickListener {
            l.onAvatarClick(content.toUser.uid)
        }
        holder.binding.ivGift.setImageUrl(content.giftIconUrl)
        holder.binding.tvCount.text =
            ResourceUtil.getString(com.lanlatix.weparty.R.string.commonui_count, content.giftCount.toString())
        // Both branches set the bubble background and the send-back visibility, so a recycled
        // holder never keeps the other row style.
        if (content.toUser.uid == ProfileManager.Defaults.currentUid()) {
            holder.binding.bubble.setBackgroundResource(R.drawable.room_chat_send_gift_to_me_msg_bg)
            holder.binding.ivSendBack.showView()
            // If the root view is not inside a BaseActivity, binding stops here with the send-back
            // icon shown and no listener attached by this call.
            val activity = (holder.binding.root.findActivity() as? BaseActivity) ?: return
            holder.binding.ivSendBack.setOnClickListener {
                showGiftPanel(activity, content)
            }
        } else {
            holder.binding.bubble.setBackgroundResource(R.drawable.room_chat_normal_bg)
            holder.binding.ivSendBack.hideView()
        }
    }

    // Opens the gift panel aimed back at the sender
    private fun showGiftPanel(activity: BaseActivity, content: SendGiftContent) {
        val manager = activity.supportFragmentManager
        val bundle = Bundle()
        bundle.putLong("extra_uid", content.fromUser.uid)
        // newInstance uses reflection, so RoomGiftPanelFragment needs a public no-argument
        // constructor; arguments are set before show so the fragment has them when it is created.
        RoomGiftPanelFragment::class.java.newInstance().apply {
            arguments = bundle
            show(manager)
        }
    }
}
