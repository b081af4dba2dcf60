/*
 * Posts room-entry chat messages and, under some conditions, a welcome line for the person who
 * entered. Entry records come from the enter-effect view model, both as a pending batch replayed
 * in onCreate and as a live stream. Each record becomes an enter-notification message, updates the
 * member list and the entrant's ranks, then goes through a gate on the owner mic seat and on who
 * is watching. When the gate passes, the room's welcome text, cached in roomCarTip or fetched on
 * demand, is sent as a text message that appears to come from the owner.
 */
package com.lanlatix.weparty.room.car

import android.text.SpannableStringBuilder

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.lanlatix.frame.commonui.text.DataBindingSpanHelper
import com.lanlatix.frame.ext.StringExt
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.createViewModelLazy
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.attr.viewmodel.RoomAttrViewModel
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.room.chat.viewmodel.ChatMessageViewModel
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory

import enternotify.TransferRecord

import chatmessage.TextMessageContent
import chatmessage.EnterNotificationContent
import chatmessage.GuardStatusMessage

import memberinfo.OwnerInfoConverter

import memberlistener.MemberInfoListener

import span.DataBindingSpanImpl

import entereffectvm.EnterEffectViewModel

import entereffect.EnterEffectProvider

class LudoRoomCarComp(lifecycleOwner: LifecycleOwner) : ViewComponent(lifecycleOwner), MemberInfoListener {

    /**
     * Nullable: when the provider gives no view model, neither pending nor live entry records are
     * handled.
     */
    private val enterEffectViewModel: EnterEffectViewModel? by lazy {
        EnterEffectProvider.getEnterEffectViewModel(host)
    }

    /**
     * Uses the fragment's store when there is one, else the activity's, so the instance is shared
     * with other components on the same host.
     */
    private val chatMessageViewModel: ChatMessageViewModel by createViewModelLazy(this, ChatMessageViewModel::class,
        { (fragment ?: activity!!).viewModelStore }, {
            RoomViewModelFactory()
        }
    )

    private val memberViewModel: RoomMemberViewModel by createViewModelLazy(this, RoomMemberViewModel::class,
        { (fragment ?: activity!!).viewModelStore }, {
            RoomViewModelFactory()
        }
    )

    /**
     * Always scoped to the activity, unlike the chat and member view models.
     */
    private val roomAttrViewModel: RoomAttrViewModel by createViewModelLazy(this, RoomAttrViewModel::class,
        { activity!!.viewModelStore }, {
            RoomViewModelFactory()
        })

    private val roomSeatViewModel: RoomSeatViewModel by createViewModelLazy(this, RoomSeatViewModel::class,
        { activity!!.viewModelStore }, {
            RoomViewModelFactory()
        })

    /**
     * Null means the welcome text has not been loaded yet. An empty string means it was loaded but
     * there is none, which sendCarMessage treats as nothing to send.
     */
    private var roomCarTip: String? = null

    override fun onCreate() {
        super.onCreate()
        observeViewModels()
        loadInitialState()
    }

    private fun loadInitialState() {
        // Runs while roomCarTip is still null, so each pending record that passes the gate starts
        // its own welcome fetch.
        enterEffectViewModel?.getPendingNotifies()?.forEach { dispatchNotify(it) }

        roomCarTip = null
        RoomManager.getRoomId()?.let {
            roomAttrViewModel.getWelcomeMsg(it, false).observe(viewLifecycleOwner, Observer {
                // orEmpty marks the text as loaded, so later entries use the cached branch instead
                // of fetching again.
                roomCarTip = it.orEmpty()
            })
        }
    }

    private fun observeViewModels() {
        enterEffectViewModel?.getEnterNotifyLiveData()?.observe(viewLifecycleOwner) { record ->
            dispatchNotify(record)
            // The member and rank updates happen only when the record carries owner info.
            record.ownerInfo?.let { OwnerInfoConverter.toRoomMember(it) }?.also {
                memberViewModel.removeRoomMember(it)
                
                record.ownerInfo?.ranks?.let { ranks ->
                    ProfileManager.Defaults.updateUserRanks(it.uid, ranks)
                }
            }
        }

        // Only take the cached welcome text when it belongs to the current room
        roomAttrViewModel.getWelcomeMsgCache().observe(viewLifecycleOwner, Observer {
            // Cache emissions are ignored while there is no current room id.
            val roomId = RoomManager.getRoomId() ?: return@Observer
            if (it != null && it.first == roomId) {
                roomCarTip = it.second
            }
        })
    }

    private fun dispatchNotify(record: TransferRecord) {
        sendEnterNotification(record)
    }

    private fun sendEnterNotification(record: TransferRecord) {
        chatMessageViewModel.addMessages(
            listOf(
                GuardStatusMessage.create(
                    MessageType.ENTER_NOTIFICATION,
                    EnterNotificationContent(record.enterId, StringExt.toDisplayName(record.name), record.avatar,
                        record.uid, record.effectUrl, record.effectName, record.level, record.frameUrl))
            )
        )

        // The welcome is sent only when the owner seat is unlocked and the viewer is the owner or
        // is the person who entered.
        if (!roomSeatViewModel.getMicSeat(MicIndex.OWNER).isLocked() &&
            (memberViewModel.isCurrentUserOwner() ||
                    record.uid == ProfileManager.Defaults.getMyUid()) ) {
            if (roomCarTip != null) {
                sendCarMessage(record)
            } else {
                // Without a room id, the entry notification has already been posted but the
                // welcome is dropped.
                val roomId = RoomManager.getRoomId() ?: return
                // Every emission of this LiveData sets the tip and sends one more welcome for this
                // same record.
                roomAttrViewModel.getWelcomeMsg(roomId, false).observe(viewLifecycleOwner, Observer {
                    roomCarTip = it.orEmpty()
                    sendCarMessage(record)
                })
            }
        }
    }

    private fun sendCarMessage(record: TransferRecord) {
        val tips = roomCarTip
        if (tips.isNullOrEmpty()) {
            return
        }
        val ownerUid = memberViewModel.getOwnerUid()
        // Both null and 0 count as having no owner to send from, so nothing is posted.
        if (ownerUid == null || ownerUid == 0L) {
            return
        }
        val msg = SpannableStringBuilder()
        // For the name "Ann" and the tip "Welcome!", the message is a span holding Ann followed by
        // "Welcome!".
        msg.append( DataBindingSpanHelper.toSpannable(DataBindingSpanImpl(record.uid, record.name)))
        msg.append(tips)
        val content = msg.toString()
        val messageContent = TextMessageContent(
            content
        )
        // The plain string is kept as content, and the spannable is attached for styled display.
        messageContent.setSpannable(msg)

        val content2 = GuardStatusMessage.create(
            MessageType.TEXT,
            messageContent
        )
        // Sets the owner as sender, so the welcome reads as coming from the owner rather than the
        // entrant.
        content2.setFromUid(ownerUid)

        chatMessageViewModel.addMessages(
            listOf(content2)
        )
    }
}
