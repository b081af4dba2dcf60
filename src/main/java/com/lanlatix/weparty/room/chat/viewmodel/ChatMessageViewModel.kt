/*
 * Bridges the room chat message manager and the UI: it binds the manager to the joined room,
 * listens for message changes and republishes them as LiveData. It keeps one at-me message holder,
 * cached in a field and mirrored into the manager, so that a new at-me message can be picked up
 * when messages arrive and later marked read. Room chat switch operations go through the HTTP
 * service using the room id from the join controller, and publish both a status and an operation
 * code. Listener registrations made in init are removed in onCleared, so callbacks keep arriving
 * until the view model is cleared.
 */
package com.lanlatix.weparty.room.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.network.PushListener as NotifyHandler
import com.lanlatix.weparty.App
import com.lanlatix.weparty.config.GlobalConfigListener
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.room.chat.data.ChatOperate
import com.lanlatix.weparty.room.chat.manager.AtMeMessageHolder
import com.lanlatix.weparty.room.chat.manager.ChatMessageListener
import com.lanlatix.weparty.room.chat.manager.chatMessageManagerHolder
import com.lanlatix.weparty.config.globalConfigManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.socket.ApiResponse
import app.chat.message2.ChatOperateReq as ChatOperateRequest
import app.chat.message2.Message2 as GuardStatusMessage
import app.chat.message2.EnterNotificationContent as MarkableContent
import model.RoomChatSwitchInfo
import app.chat.message2.ChatStatusNotify as RoomManageNotify
import app.chat.message2.SayHiConfig
import service.RoomHttpService
import service.RoomSocketService
import com.lanlatix.weparty.room.sdk.service.getRoomService

class ChatMessageViewModel : BaseViewModel(), ChatMessageListener, GlobalConfigListener {
    private val _messageList = MutableLiveData<List<GuardStatusMessage>>()
    val messageList: LiveData<List<GuardStatusMessage>> = _messageList
    /**
     * Carries the position and message pairs forwarded from onMessageUpdated.
     */
    private val atMePositionLiveData = EventLiveDataImpl<Pair<Int, GuardStatusMessage>>()

    /**
     * Local copy of the current at-me holder; when null, findNextAtMeMessage falls back to the
     * manager's currentAtMeMessage and caches it here.
     */
    private var atMeMessageHolder: AtMeMessageHolder? = null
    private val atMeMessageLiveData = EventLiveDataImpl<AtMeMessageHolder?>()
    private val _chatOperateResult = MutableLiveData<Result2<ApiResponse<Any>>>()
    private val _chatOperateCode = MutableLiveData<Result2<Int>>()
    private val _roomChatStatus = MutableLiveData<Result2<RoomChatSwitchInfo>>()
    /**
     * Both network services are looked up lazily from the app's network service on first access.
     */
    private val roomSocketService: RoomSocketService by lazy {
        App.instance.getNetworkService().getSocketService(RoomSocketService::class.java)
    }
    private val roomHttpService: RoomHttpService by lazy {
        App.instance.getNetworkService().getService(RoomHttpService::class.java)
    }
    /**
     * Supplies roomId for binding and notify matching, and roomIdResult for chat operation
     * requests; init reads it, so it is resolved when the view model is constructed.
     */
    private val joinController by lazy {
        getRoomService().joinController()
    }

    val chatOperateResult: LiveData<Result2<ApiResponse<Any>>> = _chatOperateResult
    val chatOperateCode: LiveData<Result2<Int>> = _chatOperateCode
    val roomChatStatus: LiveData<Result2<RoomChatSwitchInfo>> = _roomChatStatus

    var sayHiConfig: SayHiConfig? = null

    private val manageNotifyListener = ManageNotifyListener()

    /**
     * Flags MarkableContent as having had say-hi clicked and pushes the changed message back to
     * the manager; a uid of 0 skips the network call, so only the local flag changes.
     */
    fun sayHi(uid: Long, message: GuardStatusMessage) {
        val msg = message.content
        if (msg is MarkableContent) {
            msg.setClickSayHi(true)
            chatMessageManagerHolder().updateMessage(message)
        }
        if (uid != 0L) {
            scope().launch {
                sayHiTo(uid)
            }
        }
    }

    /**
     * Each registration here is paired with a removal in onCleared; the manager is bound to the
     * room before this view model starts listening.
     */
    init {
        App.instance.getNetworkService().subscribeNotify(manageNotifyListener)
        chatMessageManagerHolder().bindRoom(joinController.roomId)
        chatMessageManagerHolder().addListener(this)
        globalConfigManager.addConfigListener(GlobalConfigType.GLOBAL_WELCOME_NEW_SAY_HI, this)
    }

    /**
     * Clears the manager's copy as well, otherwise findNextAtMeMessage would restore the holder
     * from there.
     */
    fun clearAtMeMessage() {
        atMeMessageHolder = null
        chatMessageManagerHolder().updateAtMeMessage(null)
    }

    fun addMessages(messages: List<GuardStatusMessage>) {
        scope().launch {
            addMessagesTask(messages)
        }
    }

    fun findNextAtMeMessage(list: List<GuardStatusMessage>? = null) {
        scope().launch {
            // Prefer the cached holder; otherwise recover the one the manager keeps and cache it.
            var oldHolder = atMeMessageHolder
            if (oldHolder == null) {
                oldHolder = chatMessageManagerHolder().currentAtMeMessage()
                if (oldHolder != null) {
                    atMeMessageHolder = oldHolder
                }
            }
            val oldAtMeMessage = oldHolder
            // The search runs on the worker pool; list is the batch from onNewMessagesAdded, or
            // null when called directly.
            val targetAtMeMessage = withContext(Dispatcher.WENEXT_THREAD_POOL) {
                findAtMeMessage(list, oldAtMeMessage)
            }
            // Three outcomes: the old holder is kept when the search returns its same message and
            // it is still unread; a different non-null result gets a fresh unread holder stored in
            // the manager and here; anything else gives null. For example, an old holder on
            // message A with isRead true and a search result of A falls through to null, so a read
            // at-me message is not shown again.
            val newHolder = if (oldAtMeMessage != null && oldAtMeMessage.message == targetAtMeMessage && !oldAtMeMessage.isRead) {
                oldAtMeMessage
            } else if (targetAtMeMessage != null && targetAtMeMessage != oldAtMeMessage?.message) {
                AtMeMessageHolder(
                    targetAtMeMessage,
                    false
                ).also { newAt ->
                    chatMessageManagerHolder().updateAtMeMessage(newAt)
                    atMeMessageHolder = newAt
                }
            } else {
                null
            }
            // Observers receive null when there is nothing to show, while the cached holder stays
            // as it was.
            setLiveDataValue(atMeMessageLiveData, newHolder)
        }
    }

    fun getAtMeMessageLiveData(): EventLiveDataImpl<AtMeMessageHolder?> {
        return atMeMessageLiveData
    }

    fun getAtMe(): AtMeMessageHolder? {
        return atMeMessageHolder
    }

    /**
     * Returns -1 without a holder; otherwise the index the manager reports for a message equal to
     * the holder's message.
     */
    fun getAtMeMessagePosition(): Int {
        val holder = atMeMessageHolder ?: return -1
        return chatMessageManagerHolder().indexOfMessage { it == holder.message }
    }

    val messages: List<GuardStatusMessage>
        get() = chatMessageManagerHolder().messageList()

    fun atMeMessagePositionLiveData(): EventLiveDataImpl<Pair<Int, GuardStatusMessage>> {
        return atMePositionLiveData
    }

    fun fetchRoomChatStatus() {
        scope().launch {
            // When the room id is unavailable nothing is published, unlike roomChatOperate, which
            // reports that failure to its caller.
            when (val joinResult = joinController.roomIdResult) {
                is Result2.Failure -> {}
                is Result2.Success -> {
                    when (val response = roomHttpService.chatOperate(
                        ChatOperateRequest(joinResult.data, ChatOperate.GET_STATUS.op)
                    )) {
                        is Result2.Failure -> {
                            setLiveDataValue(_roomChatStatus, response)
                            setLiveDataValue(_chatOperateCode, response)
                        }

                        is Result2.Success -> {
                            // Both observers are fed from the returned status, so the published
                            // code is the op the server sends back.
                            val value = response.data.data!!
                            setLiveDataValue(_roomChatStatus, Result2.Success(value))
                            setLiveDataValue(
                                _chatOperateCode,
                                Result2.Success(value.op)
                            )
                        }
                    }
                }
            }
        }
    }

    fun loadSayHiConfig(loadFromNet: Boolean) {
        scope().launch {
            loadSayHiConfigTask(loadFromNet)
        }
    }

    /**
     * Each call returns a new LiveData that receives only this operation's outcome; the shared
     * status and code LiveData are updated as well.
     */
    fun roomChatOperate(op: ChatOperate): LiveData<Result2<ChatOperate>> {
        val operateLiveData = MutableEventLiveData<Result2<ChatOperate>>()
        scope().launch {
            when (val joinResult = joinController.roomIdResult) {
                is Result2.Failure -> {
                    setLiveDataValue(operateLiveData, joinResult)
                }

                is Result2.Success -> {
                    when (val response = roomHttpService.chatOperate(
                        ChatOperateRequest(joinResult.data, op.op)
                    )) {
                        is Result2.Failure -> {
                            // A request failure reaches the shared status observers but leaves
                            // chatOperateCode as it was.
                            setLiveDataValue(_roomChatStatus, response)
                            setLiveDataValue(operateLiveData, response)
                        }
                        is Result2.Success -> {
                            val newStatus = response.data.data
                            setLiveDataValue(_roomChatStatus, Result2.Success(newStatus!!))
                            // Unlike fetchRoomChatStatus, the published code is the requested op,
                            // not the op inside the returned status.
                            setLiveDataValue(_chatOperateCode, Result2.Success(op.op))
                            setLiveDataValue(operateLiveData, Result2.Success(op))
                        }
                    }
                }
            }
        }
        return operateLiveData
    }

    /**
     * A fresh LiveData per call, so each upload's result reaches only the caller that started it.
     */
    fun uploadAndCheckChatImage(imagePath: String): LiveData<Result2<String>> {
        val liveData = MutableEventLiveData<Result2<String>>()
        scope().launch {
            uploadAndCheckImage(imagePath, liveData)
        }
        return liveData
    }

    fun sendChatMessage(message: GuardStatusMessage) {
        scope().launch {
            sendChatMessageRequest(message)
        }
    }

    /**
     * Only the welcome say-hi config type is handled; its string list is passed to
     * loadSayHiConfigFrom inside the view model scope.
     */
    override fun onConfigGet(configType: GlobalConfigType, config: List<String>) {
        when (configType) {
            GlobalConfigType.GLOBAL_WELCOME_NEW_SAY_HI -> {
                scope().launch {
                    loadSayHiConfigFrom(config)
                }
            }
            else -> {}
        }
    }

    /**
     * 消息有更新
     */
    override fun onMessageChanged() {
        // Publishes the manager's whole current list on every change.
        setLiveDataValue(_messageList, chatMessageManagerHolder().messageList())
    }

    override fun onMessageUpdated(position: Int, message: GuardStatusMessage) {
        setLiveDataValue(atMePositionLiveData, Pair(position, message))
    }

    /**
     * 添加了新消息
     */
    override fun onNewMessagesAdded(msgList: List<GuardStatusMessage>) {
        // Hands the newly added batch to the at-me search.
        findNextAtMeMessage(msgList)
    }

    /**
     * Marks the held at-me message read and pushes it to the manager; afterwards a search
     * returning the same message yields null. With no holder, the manager's copy is set to null.
     */
    fun refreshAtMeMessage() {
        atMeMessageHolder?.isRead = true
        chatMessageManagerHolder().updateAtMeMessage(atMeMessageHolder)
    }

    /**
     * Undoes the three registrations made in init.
     */
    override fun onCleared() {
        super.onCleared()
        App.instance.getNetworkService().unsubscribeNotify(manageNotifyListener)
        chatMessageManagerHolder().removeListener(this)
        globalConfigManager.removeConfigListener(GlobalConfigType.GLOBAL_WELCOME_NEW_SAY_HI, this)
    }

    /**
     * Receives room manage notifies on the TEXT_MANAGE_NOTIFY uri, with matches limiting them to
     * the joined room.
     */
    private inner class ManageNotifyListener : NotifyHandler<RoomManageNotify>() {
        private val uri: String = "TEXT_MANAGE_NOTIFY"
        override fun getUri(): String {
            return uri
        }

        override fun onMessage(data: RoomManageNotify) {
        }

        // Only notifies for the currently joined room are accepted
        override fun matches(protoData: RoomManageNotify?): Boolean {
            if (protoData != null) {
                val roomId = joinController.roomId
                val rid = protoData.roomId
                // A null current room id rejects every notify, even one whose roomId is also null.
                if (roomId != null && (roomId == rid)) {
                    return true
                }
            }
            return false
        }
    }
}
