/*
 * Keeps the chat message list for the room the user is in and reports changes to registered
 * listeners on the UI dispatcher. Room state changes drive it: entering a different room resets
 * the list and the draft input, adds system notices and subscribes to TEXT_BROADCAST pushes, and
 * leaving resets again and unsubscribes. Pushed and local messages go through one path that
 * numbers them with a running sequence, appends them, trims the oldest and then raises change and
 * new-message callbacks. It also holds the draft input text and an @-me holder, which are cleared
 * when the room changes or is left.
 */
package com.lanlatix.weparty.room.chat.manager

import android.text.Editable
import android.text.SpannableStringBuilder
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.network.PushListener as PushHandler
import com.lanlatix.frame.room.data.RoomState
import com.lanlatix.frame.room.data.RoomType
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.App
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.room.sdk.service.roomService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import app.room.FlowStateInfo
import app.chat.message2.Message2 as GuardStatusMessage
import app.chat.message2.TextMsgContent as TextContent
import roomdata.RoomMemberMapper
import com.lanlatix.frame.room.state.StateChangeListener
import app.util.collect.ObserverList

class ChatMessageManager : StateChangeListener, CoroutineScope {
    companion object {}

    /**
     * A separate Job and thread-pool dispatcher back every launch here, and listener callbacks
     * switch to Dispatcher.UI inside those coroutines.
     */
    private val scope = CoroutineScope(Job() + Dispatcher.WENEXT_THREAD_POOL)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    /**
     * Running counter written into each added message as seq; resetMessages sets it back to 0, so
     * numbering restarts for each room.
     */
    private var messageSeq = 0L

    var inputPresenter: AtMeMessageHolder? = null

    // 用户输入框
    var inputText: Editable? = null
        private set

    private val listeners = ObserverList<ChatMessageListener>()
    private val messages = ObserverList<GuardStatusMessage>()
    /**
     * Room whose history is shown; onRoomEntered compares against it so entering the same room
     * again keeps the existing history.
     */
    private var currentRoomId: Long? = null
    /**
     * Lazy, so the room service controllers are fetched on first use rather than while the object
     * is being built.
     */
    private val joinController by lazy { roomService().joinController() }
    private val memberController by lazy { roomService().memberController() }

    private val textBroadcastListener = object : PushHandler<GuardStatusMessage>() {
        override fun getUri(): String = "TEXT_BROADCAST"

        override fun accept(data: GuardStatusMessage?): Boolean {
            // Drops null pushes and pushes for any room other than the one joined now.
            return data != null && joinController.roomId == data.roomId
        }

        override fun onReceive(data: GuardStatusMessage) {
            // When the push carries user info that maps to a member, the sender is registered with
            // the member controller before the message is added.
            data.textUserInfo?.let {
                RoomMemberMapper.fromOwner(it)?.let { member ->
                    memberController.addMember(member)
                }
            }
            addMessages(listOf(data))
        }
    }

    init {
        // Registers for room state changes, so onRoomStateChanged drives the resets and the push
        // subscription.
        roomService().addRoomStateListener(this)
    }

    fun addListener(listener: ChatMessageListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ChatMessageListener) {
        listeners.remove(listener)
    }

    fun addMessage(message: GuardStatusMessage) {
        addMessageInner(listOf(message))
    }

    fun addMessages(msgList: List<GuardStatusMessage>) {
        addMessageInner(msgList)
    }

    private fun addMessageInner(list: List<GuardStatusMessage>) {
        // An empty batch returns early, so it uses no sequence numbers and fires no callbacks.
        if (list.isEmpty()) return
        launch {
            for (message in list) {
                message.seq = messageSeq++
            }
            messages.addAll(list)
            // 超过500条时移除最早的100条
            if (messages.getAll().size > 500) {
                // Keeps the elements from index 100 on: with 520 stored, the 100 oldest go and 420
                // remain. The check runs once per batch.
                messages.reset(messages.getAll().subList(100, messages.getAll().size))
            }
            notifyMessageChanged()
            // This callback gets only the new batch, while onMessageChanged carries no data.
            notifyNewMessageAdded(list)
        }
    }

    /**
     * Each notify helper launches on the pool and then switches to Dispatcher.UI, so callbacks run
     * on the UI thread whichever thread made the call.
     */
    private fun notifyHistoryInputChanged(inputText: Editable?) {
        launch {
            withContext(Dispatcher.UI) {
                listeners.dispatch { it.onHistoryInputUpdate(inputText) }
            }
        }
    }

    private fun notifyMessageUpdate(position: Int, message: GuardStatusMessage) {
        launch {
            withContext(Dispatcher.UI) {
                listeners.dispatch { it.onMessageUpdated(position, message) }
            }
        }
    }

    fun updateMessage(message: GuardStatusMessage) {
        launch {
            // 查找消息的位置
            val position = messages.indexOf(message) { it === message }
            if (position >= 0) {
                notifyMessageUpdate(position, message)
            }
        }
    }

    private fun notifyMessageChanged() {
        launch {
            withContext(Dispatcher.UI) {
                listeners.dispatch { it.onMessageChanged() }
            }
        }
    }

    private fun notifyNewMessageAdded(list: List<GuardStatusMessage>) {
        launch {
            withContext(Dispatcher.UI) {
                listeners.dispatch { it.onNewMessagesAdded(list) }
            }
        }
    }

    override fun onRoomStateChanged(fromState: RoomState, toState: RoomState, flowStateInfo: FlowStateInfo) {
        when (toState) {
            // Only entering and leaving a room trigger any work; all other states are ignored.
            RoomState.ROOM_IN -> onRoomEntered(flowStateInfo.roomId)
            RoomState.ROOM_LEAVE -> onRoomLeft(flowStateInfo)
            else -> {}
        }
    }

    fun addSystemNotices() {
        val roomNotices = mutableListOf<GuardStatusMessage>()
        when (roomService().getAttrController().resolveRoomType()) {
            // Only chat and Ludo rooms get notices: the official notice always, plus the room
            // announcement when it is non-empty. Other room types leave the list empty, and
            // addMessages ignores an empty list.
            RoomType.CHAT, RoomType.LUDO -> {
                roomNotices.add(
                    GuardStatusMessage.of(
                        MessageType.SYSTEM,
                        TextContent(ResourceUtil.getString(R.string.room_chat_official_notice_msg))
                    )
                )
                joinController.roomInfo?.roomNotice?.let { notice ->
                    if (notice.isNotEmpty()) {
                        roomNotices.add(
                            GuardStatusMessage.of(
                                MessageType.SYSTEM,
                                TextContent(ResourceUtil.getString(R.string.room_chat_announcement_msg, notice))
                            )
                        )
                    }
                }
            }
            else -> {}
        }
        addMessages(roomNotices)
    }

    fun resetMessages() {
        messageSeq = 0L
        inputPresenter = null
        messages.clear()
        notifyMessageChanged()
    }

    fun clearInputText() {
        inputText = null
        notifyHistoryInputChanged(inputText)
    }

    fun setInputText(input: Editable?) {
        // Null and empty input are both stored as null, so listeners see a single empty state.
        if (input.isNullOrEmpty()) {
            inputText = null
            notifyHistoryInputChanged(inputText)
        } else {
            inputText = SpannableStringBuilder.valueOf(input)
            notifyHistoryInputChanged(inputText)
        }
    }

    private fun onRoomEntered(roomId: Long?) {
        // The room comparison and reset run on the UI thread, while the push subscription below is
        // made at once on the calling thread.
        runOnUiThread {
            if (roomId != currentRoomId) {
                currentRoomId = roomId
                resetMessages()
                clearInputText()
                addSystemNotices()
            }
        }
        App.instance.getNetworkService().subscribeNotify(textBroadcastListener)
    }

    private fun onRoomLeft(flowStateInfo: FlowStateInfo) {
        // Zero rather than the id of the room just left, so a later entry with any nonzero id,
        // including that same room, counts as new and rebuilds the history.
        currentRoomId = 0L
        resetMessages()
        clearInputText()
        App.instance.getNetworkService().unsubscribeNotify(textBroadcastListener)
    }

    /** The message that mentions the user, kept while the room's chat lives. */
    fun updateAtMeMessage(holder: AtMeMessageHolder?) {
        inputPresenter = holder
    }

    fun currentAtMeMessage(): AtMeMessageHolder? = inputPresenter

    fun messageList(): List<GuardStatusMessage> = getMessages()

    /** Takes the room's chat up for the given room (as on entering it; the same room keeps its history). */
    fun bindRoom(roomId: Long?) = onRoomEntered(roomId)

    fun getMessages(): List<GuardStatusMessage> {
        return messages.getAll()
    }

    fun findLastMessage(predicate: (GuardStatusMessage) -> Boolean): GuardStatusMessage? {
        // Searches from the newest end of the list.
        return getMessages().findLast(predicate)
    }

    fun findFirstMessage(predicate: (GuardStatusMessage) -> Boolean): GuardStatusMessage? {
        return getMessages().find(predicate)
    }

    fun indexOfMessage(predicate: (GuardStatusMessage) -> Boolean): Int {
        // Returns the first matching index, or -1 when nothing matches or the list is empty.
        for ((index, message) in getMessages().withIndex()) {
            if (predicate(message)) {
                return index
            }
        }
        return -1
    }
}
