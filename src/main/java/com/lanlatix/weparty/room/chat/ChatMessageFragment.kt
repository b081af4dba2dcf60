/*
 * Turns the chat view model's message list into rows, one binder per message type. The adapter's
 * linker picks the binder by each message's type, and show filters out any type without a binder
 * first. The fragment itself is passed to every binder as their listener, so row questions such as
 * members, roles, medals and emotion images are answered here through the member, medal and
 * emotion view models. Each answer arrives through an observer tied to the view's lifecycle.
 */
package com.lanlatix.weparty.room.chat

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.message2.Message2
import app.chat.message2.SayHiMessageData
import app.common.Result2
import app.common.fastLazy
import app.decor.DecorItem
import app.emotion2.EmotionDownloader
import chat.MessageListener
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewDelegate
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.emotion.viewmodel.EmotionViewModel
import com.lanlatix.weparty.medal.MedalModule
import com.lanlatix.weparty.medal.view.MedalItem
import com.lanlatix.weparty.module.operation.brironix.data.BriroNixStatus
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.room.chat.adapter.ChatImageViewBinder
import com.lanlatix.weparty.room.chat.adapter.EmotionResultViewBinder
import com.lanlatix.weparty.room.chat.adapter.GiftTreasureShowMessageViewBinder
import com.lanlatix.weparty.room.chat.adapter.GrabGiftTreasureMessageViewBinder
import com.lanlatix.weparty.room.chat.adapter.GrabRedPacketResultViewBinder
import com.lanlatix.weparty.room.chat.adapter.InvitedBellMessageViewBinder
import com.lanlatix.weparty.room.chat.adapter.PartyActivityMessageViewBinder
import com.lanlatix.weparty.room.chat.adapter.RewardMessageViewBinder
import com.lanlatix.weparty.room.chat.adapter.SendGiftMessageViewBinder
import com.lanlatix.weparty.room.chat.adapter.TextMessageViewBinder
import com.lanlatix.weparty.room.chat.viewmodel.ChatMessageViewModel
import com.lanlatix.weparty.room.gift.RoomGiftPanelFragment
import com.lanlatix.weparty.room.member.RoomMemberInfoFragment
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import databinding.FragmentChatMessageBinding
import listener.MemberInfoListener
import listener.RoleListener
import medal.MedalListener
import resource.Resource

/**
 * The room's chat: the messages of the room (ChatMessageViewModel's list), newest at the bottom, each type in its
 * row binder; types without a binder have no row here. It answers the rows' questions (member, role, medals) and
 * opens a tapped user's card.
 */
class ChatMessageFragment : BaseFragment(R.layout.fragment_chat_message), MessageListener, MemberInfoListener,
    RoleListener, MedalListener, EmotionDownloader {

    private val binding by viewBinding(FragmentChatMessageBinding::bind)

    /**
     * This view model and the member view model below are scoped to this fragment, not to the
     * activity, so they live and die with the chat.
     */
    private val chatMessageViewModel by viewModels<ChatMessageViewModel> { RoomViewModelFactory() }

    private val memberViewModel by viewModels<RoomMemberViewModel> { RoomViewModelFactory() }

    /**
     * This may be null: every use goes through a safe call, and the medal callbacks then answer
     * null.
     */
    private val medalViewModel by fastLazy { MedalModule.createMedalViewModel(requireActivity()) }

    private val emotionViewModel by activityViewModels<EmotionViewModel>()

    private val adapter = MultiTypeAdapter()

    /**
     * The map is lazy because the binders take this fragment as their listeners. Its keys decide
     * both which messages are shown and which binder the linker returns.
     */
    private val binders: Map<MessageType, ItemViewDelegate<Message2, *>> by lazy {
        mapOf(
            MessageType.TEXT to TextMessageViewBinder(this, this, this, this),
            MessageType.IMAGE to ChatImageViewBinder(this, this, this, this),
            MessageType.EMOTION_RESULT to EmotionResultViewBinder(this, this, this, this, this),
            MessageType.SEND_GIFT to SendGiftMessageViewBinder(this, this, this),
            MessageType.GRAB_RED_PACKET_RESULT to GrabRedPacketResultViewBinder(this, this),
            MessageType.GIFT_TREASURE_SHOW to GiftTreasureShowMessageViewBinder(this, this, this, this),
            MessageType.GRAB_GIFT_TREASURE to GrabGiftTreasureMessageViewBinder(this, this, this, this),
            MessageType.INVITED_BELL to InvitedBellMessageViewBinder(this),
            MessageType.MY_ACTIVITY to PartyActivityMessageViewBinder(),
            MessageType.NEW_USER_GIFT to RewardMessageViewBinder(this),
        )
    }

    override fun initViews() {
        super.initViews()
        // The linker looks up the binder class with getValue, which throws for a type not in the
        // map. That is why show filters the list before submitting it.
        adapter.registerOneToMany(Message2::class).to(*binders.values.toTypedArray())
            .withKotlinClassLinker { _, message -> binders.getValue(message.nonNullType)::class }
        // stackFromEnd fills the list from the bottom, so a short chat sits just above the input
        // and not at the top.
        binding.rvChatMessage.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        binding.rvChatMessage.adapter = adapter
    }

    override fun observeViewModel() {
        super.observeViewModel()
        chatMessageViewModel.messageList.observe(viewLifecycleOwner, ::show)
    }

    override fun loadData() {
        super.loadData()
        // The view model's current list is drawn at once, without waiting for the LiveData to
        // emit.
        show(chatMessageViewModel.messages)
    }

    /** The messages that have a row binder, newest in view. */
    private fun show(list: List<Message2>) {
        // Messages whose type has no binder are dropped here, so the adapter never receives them.
        adapter.submit(list.filter { it.nonNullType in binders })
        // The scroll is skipped on an empty list, where the last position would be -1.
        if (adapter.itemCount > 0) {
            binding.rvChatMessage.scrollToPosition(adapter.itemCount - 1)
        }
    }

    /**
     * The card is shown in childFragmentManager, so it belongs to this fragment; the uid goes in
     * as the extra_uid argument.
     */
    override fun onAvatarClick(uid: Long) {
        RoomMemberInfoFragment::class.java.newInstance().apply {
            arguments = Bundle().apply { putLong("extra_uid", uid) }
            show(childFragmentManager)
        }
    }

    /** No message menu is in the build: a long press shows nothing. */
    override fun popupMessageOpWindow(view: View, message: Message2) {}

    /** The say-hi gift goes through the gift panel, aimed at the greeted user. */
    override fun sendSayHiGift(gift: SayHiMessageData) {
        // The gift panel gets the greeted user's id as extra_uid, in the same way the member card
        // does.
        RoomGiftPanelFragment::class.java.newInstance().apply {
            arguments = Bundle().apply { putLong("extra_uid", gift.toUid) }
            show(childFragmentManager)
        }
    }

    override fun getMemberInfo(uid: Long, callback: (RoomMember?) -> Unit) {
        // Each call adds a new observer, and the callback runs on every emission. Any state other
        // than Resource.Success, including states before success, hands the callback null, so a
        // caller may hear null first and then the member.
        memberViewModel.getRoomMemberInfo(uid).observe(viewLifecycleOwner) { res ->
            callback(if (res is Resource.Success) res.data else null)
        }
    }

    // The mic seat views' questions (MemberInfoListener is theirs): no chat row asks them.
    override fun getAvatarFrame(uid: Long, callback: (Resource<DecorItem?>) -> Unit) = Unit

    /**
     * Like getAvatarFrame and getBriroNixStatus, this never calls its callback.
     */
    override fun getDiamonds(uid: Long, callback: (Long) -> Unit) = Unit

    override fun getBriroNixStatus(uid: Long, callback: (BriroNixStatus?) -> Unit) = Unit

    /** An emotion's result images, once downloaded (the room screen's emotion view model). */
    override fun getAndDownloadEmotionResultPath(
        storeId: Int, resourceId: Int, resourceType: Int, callback: (result: Result2<List<String>>) -> Unit
    ) {
        // Only a successful download reaches the callback; on any other state the caller hears
        // nothing.
        emotionViewModel.getAndDownloadEmotionResultPath(storeId, resourceId, resourceType).observe(viewLifecycleOwner) {
            if (it is Resource.Success) callback(Result2.Success(it.data))
        }
    }

    /**
     * Both role checks go straight to the fragment's member view model, with no caching here.
     */
    override fun isRoomAdmin(uid: Long): Boolean = memberViewModel.isAdmin(uid)

    override fun isRoomOwner(uid: Long): Boolean = memberViewModel.isOwner(uid)

    override fun getMedalList(userInfo: UserInfo, callback: (List<MedalItem>?) -> Unit) {
        // The callback gets null at once only when the medal view model is missing, or when it
        // gives no LiveData.
        medalViewModel?.getMedalsForUser(userInfo)?.observe(viewLifecycleOwner) { callback(it) } ?: callback(null)
    }

    override fun getMedalList(memberInfo: RoomMember, callback: (List<MedalItem>?) -> Unit) {
        // For a room member, medals come from the member's own VIP level, medal ids and medal
        // levels rather than from a user profile.
        medalViewModel?.getMedalsByLevel(memberInfo.vipLevel, memberInfo.medals, memberInfo.medalLevels)
            ?.observe(viewLifecycleOwner) { callback(it) } ?: callback(null)
    }
}
