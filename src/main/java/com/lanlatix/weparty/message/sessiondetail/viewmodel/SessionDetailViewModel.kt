/*
 * Drives one chat conversation screen by keeping an ordered in-memory list of ChatMessage entries
 * for the peer in chatUid. It fills that list from the local database and the remote message
 * service, and publishes changes through LiveData. Newer messages from listener pushes, explicit
 * pulls or send replies are appended after passing addMessageAfter, and older history is prepended
 * after passing addMessageBefore. Both checks record a per-session key in messageKeys, so a keyed
 * message is accepted only once. Sending text, image or video runs any compression and upload
 * first, then doSendMessage. loadLocalAndNewMessages must run before the other loaders, because it
 * sets chatUid, which every session lookup uses.
 */
package com.lanlatix.weparty.message.sessiondetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import chat.ChatMessage
import chat.MessageInfo
import chat.MessageSession
import chat.ProfileMessage
import chat.SessionUtils
import com.lanlatix.frame.base.CommonDataNullError
import app.common.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.toJson
import com.lanlatix.frame.imageselect.util.compressImage
import com.lanlatix.frame.imageselect.util.compressVideo
import com.lanlatix.frame.imageselect.util.getVideoThumbnail
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.weparty.App
import com.lanlatix.weparty.message.constant.MessageSizeLimitedError
import com.lanlatix.weparty.message.data.MessageType
import com.lanlatix.weparty.message.datasource.ImageMessageBody
import com.lanlatix.weparty.message.datasource.MessageItemMapper
import com.lanlatix.weparty.message.datasource.SendMessageBody
import com.lanlatix.weparty.message.datasource.VideoMessageBody
import com.lanlatix.weparty.message.manager.getMessageManager
import com.lanlatix.weparty.message.sessiondetail.PhotoItem
import com.lanlatix.weparty.message.sessiondetail.PullMsgHistoryRes
import com.lanlatix.weparty.message.sessiondetail.PullNewMessagesRequest
import com.lanlatix.weparty.message.sessiondetail.PullSessionNewMessageListRes
import com.lanlatix.weparty.message.sessiondetail.SendMessageRequest
import com.lanlatix.weparty.message.sessiondetail.SessionMessagesData
import com.lanlatix.weparty.message.viewmodel.LocalAndNewMessages
import com.lanlatix.weparty.profile.ProfileDefaults
import com.lanlatix.weparty.module.profile.data.UserInfo
import dao.MessageAdapter
import entity.MessageItem
import http.MessageHttpService
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.MessageListener
import resource.toResult2
import logging.Logger
import java.io.File

/**
 * Registers itself as a MessageListener, so pushed new-message events for the current conversation
 * reach onNewMessage while the ViewModel is alive.
 */
class SessionDetailViewModel : BaseViewModel(), MessageListener {
    /**
     * Created on first access only; every local history query in loadMessagesFromLocal goes
     * through it.
     */
    internal val messageDao: MessageAdapter by lazy {
        MessageDaoProvider()
    }
    /**
     * Created on first access; loadHistory, pullNewMessages and sendMessage requests all go
     * through this service.
     */
    internal val messageHttpService: MessageHttpService by lazy {
        MessageHttpServiceProvider()
    }

    /**
     * This registration is paired with removeListener in onCleared; without that removal the
     * manager would keep calling back into a cleared ViewModel.
     */
    init {
        getMessageManager().addListener(this)
    }

    /**
     * Receives the same `messages` list object each time notifyMessagesChanged runs, not a
     * snapshot, so observers see later in-place inserts on that list.
     */
    private val messagesLiveData: MutableLiveData<List<ChatMessage>> = MutableLiveData()
    /**
     * Outcome channel for every send or resend path: either the first message echoed by the server
     * or the failure raised during compression, upload, serialization or the send call.
     */
    internal val messageResultLiveData: MutableLiveData<Result2<ChatMessage>> = MutableLiveData()
    /**
     * Posted only from onNewMessage, with the full time-sorted batch of pushed messages, including
     * any the dedupe filter dropped from `messages`.
     */
    private val newMessagesLiveData: MutableLiveData<List<ChatMessage>> = MutableLiveData()
    /**
     * Conversation in display order, oldest first: history is inserted at index 0 and new messages
     * are appended at the end.
     */
    internal val messages: MutableList<ChatMessage> = mutableListOf()
    /**
     * Dedupe index keyed by buildMessageKey. An entry is added only when addMessageAfter or
     * addMessageBefore accepts a message, and nothing in this class removes entries, so a key is
     * accepted at most once for the ViewModel's lifetime.
     */
    private val messageKeys: HashMap<String, ChatMessage> = hashMapOf()
    /**
     * Stays 0 until loadLocalAndNewMessages assigns it; session lookups, send requests and profile
     * messages all read it.
     */
    internal var chatUid: Long = 0L

    /**
     * Handles a pushed session update and acts only when its sessionId matches the locally stored
     * session for chatUid. Pushes for other conversations, or pushes that arrive while no local
     * session exists, are ignored.
     */
    override fun onNewMessage(sessionInfo: MessageSession) {
        super.onNewMessage(sessionInfo)
        viewModelScope.launch {
            val localSessionInfo = getMessageManager().getSession(chatUid)
            if (sessionInfo.sessionId == localSessionInfo?.sessionId) {
                val sessionId = sessionInfo.sessionId
                // Pulls from the read offsets carried by the pushed session, not from the locally
                // stored ones.
                val res = loadNewMessagesFromRemote(
                    sessionId,
                    sessionInfo.messageReadOffset,
                    sessionInfo.official1V1ReadOffset
                )
                if (res is Result2.Failure) {
                    Logger.e(
                        "tag_message_detail",
                        "onNewMessage, localSession:${localSessionInfo}, sessionInfo:$sessionInfo",
                        res
                    )
                    return@launch
                }
                val newMessagesRes = (res as Result2.Success<PullSessionNewMessageListRes>).data
                if (newMessagesRes.session.messages.isNullOrEmpty()) {
                    Logger.i(
                        "tag_message_detail",
                        "onNewMessage, messages is null, localSession:${localSessionInfo}, sessionInfo:$sessionInfo"
                    )
                    return@launch
                }
                // Sorting by time ascending matters because addMessageAfter rejects any message
                // older than the last valid message already in the list. For example, if the last
                // valid time is 100, a batch with times 90, 105 and 110 keeps only 105 and 110.
                val messages = newMessagesRes.session.messages.sortedBy { it.time }
                val filteredMessages = messages.filter {
                    addMessageAfter(sessionId, it)
                }
                // The filtered subset goes to the UI list, while the session update,
                // addNewMessages and newMessagesLiveData below all receive the whole sorted batch.
                addMessagesAndNotify(filteredMessages)
                getMessageManager().updateSession(newMessagesRes.session.toMessageSession(chatUid))
                withContext(Dispatcher.WENEXT_THREAD_POOL) {
                    addNewMessages(messages, sessionInfo)
                }
                postLiveData(newMessagesLiveData, messages)
            }
        }
    }

    /**
     * These four callbacks only forward to the MessageListener defaults; this screen reacts only
     * to onNewMessage.
     */
    override fun onSessionsUpdated(sessions: List<MessageSession>) {
        super.onSessionsUpdated(sessions)
    }

    override fun onUnreadCountChanged(totalUnreadCount: Int) {
        super.onUnreadCountChanged(totalUnreadCount)
    }

    override fun onStatusChanged(status: Int) {
        super.onStatusChanged(status)
    }

    override fun onReadStatusUpdated(messages: List<MessageInfo>) {
        super.onReadStatusUpdated(messages)
    }

    /**
     * Acceptance test for appending, with the side effect of reserving the key. It returns false
     * for a key already seen or for a message older than the last valid message, and true
     * otherwise. It compares only against messages already in `messages`, not against earlier
     * accepted entries of the same batch, because the list grows later in addMessagesAndNotify.
     */
    internal fun addMessageAfter(sessionId: String, message: ChatMessage): Boolean {
        val key = buildMessageKey(sessionId, message)
        if (messageKeys.contains(key)) {
            Logger.i(
                "tag_message_detail",
                "addMessageAfter repeat, sessionId:$sessionId, message:$message"
            )
            return false
        }
        val lastMessage = getLastValidMessage()
        if (lastMessage != null && message.time < lastMessage.time) {
            Logger.i(
                "tag_message_detail",
                "addMessageAfter time before, sessionId:$sessionId, message:$message, lastMessage:$lastMessage"
            )
            return false
        }
        messageKeys[key] = message
        return true
    }

    /**
     * Mirror of addMessageAfter for prepending history. It rejects a duplicate key, or a message
     * newer than the first valid message, and reserves the key on acceptance. With a first valid
     * time of 100, a batch of 80, 90 and 120 accepts 80 and 90 and rejects 120.
     */
    private fun addMessageBefore(sessionId: String, message: ChatMessage): Boolean {
        val key = buildMessageKey(sessionId, message)
        if (messageKeys.contains(key)) {
            Logger.i(
                "tag_message_detail",
                "addMessageBefore repeat, sessionId:$sessionId, message:$message"
            )
            return false
        }
        val firstMessage = getFirstValidMessage()
        if (firstMessage != null && message.time > firstMessage.time) {
            Logger.i(
                "tag_message_detail",
                "addMessageBefore time after, sessionId:$sessionId, message:$message, firstMessage:$firstMessage"
            )
            return false
        }
        messageKeys[key] = message
        return true
    }

    /**
     * The insert runs inside a newly launched coroutine, so the list changes when that coroutine
     * runs rather than strictly before the caller's next statement.
     */
    private fun addMessagesAt(index: Int, messages: List<ChatMessage>) {
        viewModelScope.launch {
            this@SessionDetailViewModel.messages.addAll(index, messages)
            notifyMessagesChanged()
        }
    }

    /**
     * Single-message form of addMessagesAt; used to place a ProfileMessage at index 0 as the head
     * of the conversation.
     */
    private fun addMessageAtAndNotify(index: Int, message: ChatMessage) {
        viewModelScope.launch {
            messages.add(index, message)
            notifyMessagesChanged()
        }
    }

    /**
     * Appends at the end of the list and posts the whole list; the caller is expected to have
     * already filtered the batch through addMessageAfter.
     */
    internal fun addMessagesAndNotify(messages: List<ChatMessage>) {
        viewModelScope.launch {
            this@SessionDetailViewModel.messages.addAll(messages)
            notifyMessagesChanged()
        }
    }

    /**
     * Skips entries whose messageId is -1, so those entries never act as the time or offset anchor
     * for history paging. It returns null when the list is empty or every entry has id -1.
     */
    private fun getFirstValidMessage(): ChatMessage? {
        for (index in 0 until messages.size) {
            val message = messages[index]
            if (message.messageId != -1L) {
                return message
            }
        }
        return null
    }

    /**
     * Scans from the tail for the newest entry whose messageId is not -1; it returns null on an
     * empty list or an all -1 list, and in that case addMessageAfter accepts any non-duplicate
     * message.
     */
    private fun getLastValidMessage(): ChatMessage? {
        for (index in messages.size - 1 downTo 0) {
            val message = messages[index]
            if (message.messageId != -1L) {
                return message
            }
        }
        return null
    }

    /**
     * Official 1V1 sessions combine both ids, so messageId 42 with official1V1Id 7 gives "42_7".
     * Other sessions use the messageId alone, giving "42", so two entries there sharing a
     * messageId collide.
     */
    private fun buildMessageKey(sessionId: String, message: ChatMessage): String {
        return if (SessionUtils.isOfficial1V1(sessionId)) {
            "${message.messageId}_${message.official1V1Id}"
        } else {
            message.messageId.toString()
        }
    }

    /**
     * Single point where the UI list is published; every insert helper calls it after changing
     * `messages`.
     */
    internal fun notifyMessagesChanged() {
        postLiveData(messagesLiveData, messages)
    }

    /**
     * Returns a fresh one-shot LiveData per call that receives exactly one Result2 from the
     * message manager.
     */
    fun getUserInfo(uid: Long): LiveData<Result2<UserInfo>> {
        val liveData = MutableEventLiveData<Result2<UserInfo>>()
        viewModelScope.launch {
            val userInfoRes = getMessageManager().getUserInfo(uid)
            postLiveData(liveData, userInfoRes)
        }
        return liveData
    }

    /**
     * Builds the conversation header for uid by running the tags and in-room lookups concurrently
     * and waiting for both. A failed lookup just leaves its field unset, so the result is always
     * returned, possibly with neither field filled.
     */
    private suspend fun getProfileMessage(uid: Long): ProfileMessage {
        val profileMessage = ProfileMessage(uid)
        val userTagsDef = viewModelScope.async {
            getMessageManager().userTagsDef(uid)
        }
        val userInRoomDef = viewModelScope.async {
            getMessageManager().userInRoomDef(uid)
        }
        val userTagsRes = userTagsDef.await()
        val userInRoomRes = userInRoomDef.await()
        if (userTagsRes is Result2.Success) {
            val userTags = userTagsRes.data
            profileMessage.userTags = userTags
        }
        if (userInRoomRes is Result2.Success) {
            val userInRoomMap = userInRoomRes.data
            // The in-room result is a map, and only this user's entry is taken; a missing key
            // leaves userInRoom null.
            val userInRoom = userInRoomMap[uid.toLong()]
            profileMessage.userInRoom = userInRoom
        }
        return profileMessage
    }

    /**
     * Fetches one page of older messages before the given offsets. A transport failure is logged
     * and rethrown as a new Failure with the same error, and a successful reply with a null
     * payload becomes CommonDataNullError.
     */
    private suspend fun loadHistoryMessagesFromRemote(
        sessionId: String,
        sessionMessageReadOffset: Long,
        sessionOfficial1V1ReadOffset: Long
    ): Result2<PullMsgHistoryRes> {
        val newMessagesReq =
            PhotoItem(sessionId, sessionMessageReadOffset, sessionOfficial1V1ReadOffset)
        val newMessagesRes = messageHttpService.loadHistory(newMessagesReq)
        return when (newMessagesRes) {
            is Result2.Failure -> {
                Logger.e(
                    "tag_message_detail",
                    "loadHistoryMessagesFromRemote failed, sessionId:$sessionId, sessionMessageReadOffset:$sessionMessageReadOffset, sessionOfficial1V1ReadOffset:$sessionOfficial1V1ReadOffset, newMessagesReq:$newMessagesReq",
                    newMessagesRes
                )
                Result2.Failure(newMessagesRes.error)
            }

            is Result2.Success -> {
                val data = newMessagesRes.data.data
                if (data == null) {
                    Result2.Failure(CommonDataNullError())
                } else {
                    Result2.Success(data)
                }
            }
        }
    }

    /**
     * Runs the DAO query on the thread pool and copies the result into a new list. The default
     * limit of 20 matches the threshold that suspendLoadHistoryMessages uses to decide whether a
     * remote fetch is still needed.
     */
    internal suspend fun loadMessagesFromLocal(
        sessionId: String,
        sessionMessageReadOffset: Long,
        sessionOfficial1V1ReadOffset: Long,
        limit: Int = 20,
    ): List<MessageItem> = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        val list =
            messageDao.queryMessages(
                sessionId,
                sessionMessageReadOffset,
                sessionOfficial1V1ReadOffset,
                limit
            )
        list.toList()
    }

    /**
     * Same error mapping as loadHistoryMessagesFromRemote, but for messages after the given
     * offsets. Callers may therefore cast any non-Failure result to Success.
     */
    internal suspend fun loadNewMessagesFromRemote(
        sessionId: String,
        sessionMessageReadOffset: Long,
        sessionOfficial1V1ReadOffset: Long
    ): Result2<PullSessionNewMessageListRes> {
        val newMessagesReq =
            PullNewMessagesRequest(sessionId, sessionMessageReadOffset, sessionOfficial1V1ReadOffset)
        val newMessagesRes = messageHttpService.pullNewMessages(newMessagesReq)
        return when (newMessagesRes) {
            is Result2.Failure -> {
                Logger.e(
                    "tag_message_detail",
                    "loadMessagesFromRemote failed, sessionId:$sessionId, sessionMessageReadOffset:$sessionMessageReadOffset, sessionOfficial1V1ReadOffset:$sessionOfficial1V1ReadOffset, newMessagesReq:$newMessagesReq",
                    newMessagesRes
                )
                Result2.Failure(newMessagesRes.error)
            }

            is Result2.Success -> {
                val data = newMessagesRes.data.data
                if (data == null) {
                    Result2.Failure(CommonDataNullError())
                } else {
                    Result2.Success(data)
                }
            }
        }
    }

    /**
     * For TEXT the content is the message text, and for IMAGE and VIDEO it is a local file path.
     * Any other type launches a coroutine that does nothing and posts no result.
     */
    fun sendMessage(content: String, index: Int, type: MessageType) {
        viewModelScope.launch {
            when (type) {
                MessageType.TEXT -> sendTextMessage(content, index)
                MessageType.IMAGE -> sendImageMessage(content, index)
                MessageType.VIDEO -> sendVideoMessage(content, index)
                else -> Unit
            }
        }
    }

    /**
     * Delegates to resendMessageTask in its own coroutine; its result handling happens there.
     */
    fun resendMessage(content: ChatMessage, index: Int) {
        viewModelScope.launch {
            resendMessageTask(content, index)
        }
    }

    /**
     * Common final step for every message type. It serializes the body, sends it with the
     * session's read offset (0 when no session exists yet), and posts exactly one result to
     * messageResultLiveData on every path.
     */
    private suspend fun doSendMessage(
        sendMessageBody: SendMessageBody,
        index: Int
    ) {
        val content = sendMessageBody.toJson()
        // A body that serializes to null or empty is reported as CommonDataNullError without any
        // network call.
        if (content.isNullOrEmpty()) {
            postLiveData(messageResultLiveData, Result2.Failure(CommonDataNullError()))
            return
        }
        val session = getMessageManager().getSession(chatUid)
        val sendRequest = SendMessageRequest(
            chatUid,
            content,
            session?.messageReadOffset ?: 0L,
            index
        )
        val sendRes = messageHttpService.sendMessage(sendRequest)
        Logger.e(
            "tag_message_detail",
            "sendMessage, sessionInfo:$session, sendReq:$sendRequest",
            sendRes
        )
        if (sendRes !is Result2.Success) {
            val data = (sendRes as Result2.Failure).error
            // A function-block rejection posts the raw error and adds no tip message to the
            // conversation.
            if (data.serverCode == ServerCode.FUNCTION_BLOCK.code) {
                postLiveData(messageResultLiveData, Result2.Failure(data))
                return
            }
            // Some rejection replies carry session data in the error payload; when it is absent,
            // nothing is persisted and the session is not updated below.
            val sessionMessagesData = data.data as? SessionMessagesData
            val createMessagesList = mutableListOf<ChatMessage>()
            when (data.serverCode) {
                // The send was accepted with a restriction: server-returned messages are appended
                // after the usual dedupe, followed by a tip built from SendMessageBody(-1) with
                // time 0.
                ServerCode.MESSAGE_UN_FOLLOW_YOU_CAN_SEND.code -> {
                    val tipMessages =
                        sessionMessagesData?.session?.sessionId?.let { sessionId ->
                            val resultMessages = sessionMessagesData.session.messages
                            if (resultMessages != null) {
                                resultMessages.filter {
                                    addMessageAfter(sessionId, it)
                                }
                            } else {
                                emptyList()
                            }
                        } ?: emptyList()
                    createMessagesList.addAll(tipMessages)
                    createMessagesList.add(
                        ChatMessage.createTipMessage(
                            SendMessageBody(-1).toJson()
                                ?: "", 0L
                        )
                    )
                }

                // Shows a keyword warning tip built from the rejected body.
                ServerCode.MESSAGE_COMPETITIVE_KEYWORDS.code -> {
                    createMessagesList.add(
                        ChatMessage.createKeywordsTip(content)
                    )
                }

                // Echoes the rejected content as a tip, then adds the same SendMessageBody(-1) tip
                // used in the first case.
                ServerCode.MESSAGE_UN_FOLLOW_YOU_LIMIT_SEND.code -> {
                    createMessagesList.add(
                        ChatMessage.createTipMessage(
                            content,
                            ProfileDefaults.defaultTime()
                        )
                    )
                    createMessagesList.add(
                        ChatMessage.createTipMessage(
                            SendMessageBody(-1).toJson()
                                ?: "", 0L
                        )
                    )
                }

                else -> {
                    // Every other failure code echoes the rejected content as a tip; a second tip
                    // with type 100 carrying the server's msg text is added only when that text is
                    // non-empty.
                    createMessagesList.add(
                        ChatMessage.createTipMessage(
                            content,
                            ProfileDefaults.defaultTime()
                        )
                    )
                    val msg = data.msg
                    if (msg.length > 0) {
                        val messageBody = SendMessageBody(100).apply {
                            text = msg
                        }
                        createMessagesList.add(
                            ChatMessage.createTipMessage(
                                messageBody.toJson() ?: "",
                                ProfileDefaults.defaultTime()
                            )
                        )
                    }
                }
            }
            // Each branch above adds at least one tip, so the tips are always appended. Locally
            // created tips skip addMessageAfter and therefore never enter messageKeys.
            if (createMessagesList.isNotEmpty()) {
                addMessagesAndNotify(createMessagesList)
                if (sessionMessagesData != null) {
                    withContext(Dispatcher.WENEXT_THREAD_POOL) {
                        addMessagesToAdd(
                            createMessagesList,
                            sessionMessagesData.session
                        )
                    }
                    getMessageManager().updateSession(sessionMessagesData.session.toMessageSession(chatUid))
                }
            }
            // The caller still receives the original failure even after tips have been shown.
            postLiveData(messageResultLiveData, sendRes)
            return
        }
        // A successful transport reply can still carry no data or no messages; both cases are
        // reported as CommonDataNullError and leave the list unchanged.
        val sendData = sendRes.data.data
        if (sendData == null) {
            Logger.d(
                "tag_message_detail",
                "sendMessage, data is null, sessionInfo:$session, sendReq:$sendRequest"
            )
            postLiveData(messageResultLiveData, Result2.Failure(CommonDataNullError()))
            return
        }
        val resultMessages = sendData.session.messages
        if (resultMessages.isNullOrEmpty()) {
            Logger.d(
                "tag_message_detail",
                "sendMessage, messages is null, sessionInfo:$session, sendReq:$sendRequest"
            )
            postLiveData(messageResultLiveData, Result2.Failure(CommonDataNullError()))
            return
        }
        // Only deduplicated messages reach the UI, while addSentMessages receives the full server
        // list.
        val filterMessages = resultMessages.filter { addMessageAfter(sendData.session.sessionId, it) }
        addMessagesAndNotify(filterMessages)
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            addSentMessages(resultMessages, sendData.session)
        }
        getMessageManager().updateSession(sendData.session.toMessageSession(chatUid))
        // Reports the first message in server order, not sorted by time.
        postLiveData(messageResultLiveData, Result2.Success(resultMessages.first()))
    }

    private suspend fun sendTextMessage(content: String, index: Int) {
        val sendMessageBody = SendMessageBody(MessageType.TEXT.type, content)
        doSendMessage(sendMessageBody, index)
    }

    private suspend fun sendVideoMessage(
        filePath: String, index: Int
    ) {
        // Size is checked in KB before any compression; anything above 10240 KB fails with
        // MessageSizeLimitedError carrying that limit.
        val fileSize = FileUtils.getFileSizeKb(File(filePath))
        val maxSize = 10240
        if (fileSize > maxSize) {
            Logger.i("tag_message_detail", "sendVideoMessage, file size limited, size:${fileSize}KB")
            val error = MessageSizeLimitedError(maxSize)
            postLiveData(messageResultLiveData, Result2.Failure(error))
            return
        }
        val compressRes = compressVideo(filePath, 200).toResult2()
        if (compressRes is Result2.Failure) {
            Logger.w(
                "tag_message_detail",
                "sendVideoMessage, compress failed, filePath:$filePath",
                compressRes
            )
            postLiveData(messageResultLiveData, compressRes)
            return
        }
        val thumbnailRes = getVideoThumbnail(filePath).toResult2()
        if (thumbnailRes is Result2.Failure) {
            // When the thumbnail fails, the compressed copy is removed unless compression returned
            // the original path, so the user's source file is never deleted here.
            val compressedPath = (compressRes as Result2.Success).data.path
            if (compressedPath != filePath) {
                FileUtils.deleteRecursively(compressedPath)
            }
            Logger.w(
                "tag_message_detail",
                "sendVideoMessage, get video thumbnail, filePath:$filePath",
                thumbnailRes
            )
            postLiveData(messageResultLiveData, thumbnailRes)
            return
        }
        val thumbnail = (thumbnailRes as Result2.Success<String>).data
        val compressResult = (compressRes as Result2.Success).data
        val compressVideoPath = compressResult.path
        // Both uploads start concurrently and are awaited together, so a thumbnail failure is
        // reported only after the video upload has also finished.
        val thumbnailDef = viewModelScope.async {
            uploadThumbnailFile(thumbnail)
        }
        val videoDef = viewModelScope.async {
            uploadVideoFile(compressVideoPath)
        }
        val thumbnailUploadRes = thumbnailDef.await()
        val videoUploadRes = videoDef.await()
        // Temporary files are removed before either upload result is inspected, so cleanup happens
        // on success and failure alike; again the source path is kept when compression reused it.
        if (compressVideoPath != filePath) {
            FileUtils.deleteRecursively(compressVideoPath)
        }
        FileUtils.deleteRecursively(thumbnail)
        // 查询缩略图上传结果
        if (thumbnailUploadRes is Result2.Failure) {
            Logger.w(
                "tag_message_detail",
                "sendVideoMessage, upload thumbnail failed, filePath:$filePath",
                thumbnailUploadRes
            )
            postLiveData(messageResultLiveData, thumbnailUploadRes)
            return
        }
        // 查询视频上传结果
        if (videoUploadRes is Result2.Failure) {
            Logger.w(
                "tag_message_detail",
                "sendVideoMessage, upload video failed, filePath:$filePath",
                videoUploadRes
            )
            postLiveData(messageResultLiveData, videoUploadRes)
            return
        }
        // 发送视频消息
        val thumbnailUrl = (thumbnailUploadRes as Result2.Success<String>).data
        val videoUrl = (videoUploadRes as Result2.Success<String>).data
        // Width and height come from the compressed video, not the source file.
        val videoContent = VideoMessageBody(
            thumbnailUrl, videoUrl, compressResult.width, compressResult.height
        ).toJson()
        if (videoContent.isNullOrEmpty()) {
            postLiveData(messageResultLiveData, Result2.Failure(CommonDataNullError()))
            return
        }
        val sendMessageBody = SendMessageBody(MessageType.VIDEO.type, videoContent)
        doSendMessage(sendMessageBody, index)
    }

    /**
     * Loads one page of older messages, first from the local database and then from the server if
     * the local page is short. It prepends accepted messages and returns the page. With no stored
     * session, it shows only the profile header and returns an empty list.
     */
    internal suspend fun suspendLoadHistoryMessages(): Result2<List<ChatMessage>> {
        val session = getMessageManager().getSession(chatUid)
        if (session == null) {
            addMessageAtAndNotify(0, getProfileMessage(chatUid))
            return Result2.Success(emptyList())
        }
        val sessionId = session.sessionId
        val firstMessage = getFirstValidMessage()
        Logger.i("tag_message_detail", "loadHistoryMessages, firstMessage:$firstMessage")
        // 从本地拉取历史消息
        var sessionMessageReadOffset: Long
        var sessionOfficial1V1ReadOffset: Long
        // Derives offsets just below the oldest valid message. For an official 1V1 session with
        // official1V1Id 5 and messageId 40, the offsets are 40 and 4. With official1V1Id 0, the
        // 1V1 offset would be -1, so the message offset becomes 39 and the 1V1 offset
        // Long.MAX_VALUE. In other sessions, messageId 40 gives 39 and 0. With no valid message,
        // the session's own read offsets are used.
        if (firstMessage != null) {
            if (SessionUtils.isOfficial1V1(sessionId)) {
                sessionOfficial1V1ReadOffset = firstMessage.official1V1Id - 1
                if (sessionOfficial1V1ReadOffset >= 0) {
                    sessionMessageReadOffset = firstMessage.messageId
                } else {
                    // 1V1消息id小于0，取普通消息id
                    sessionMessageReadOffset = firstMessage.messageId - 1
                    // 拉取从大号开始
                    sessionOfficial1V1ReadOffset = Long.MAX_VALUE
                }
            } else {
                sessionMessageReadOffset = firstMessage.messageId - 1
                // 1V1消息id设置为0
                sessionOfficial1V1ReadOffset = 0L
            }
        } else {
            sessionMessageReadOffset = session.messageReadOffset
            sessionOfficial1V1ReadOffset = session.official1V1ReadOffset
        }
        val localResults = loadMessagesFromLocal(
            sessionId, sessionMessageReadOffset, sessionOfficial1V1ReadOffset
        )
        val localMessages = localResults.map {
            MessageItemMapper.toChatMessage(it)
        }
        // Local rows are filtered in the order the DAO returned them, and addMessageBefore rejects
        // any row newer than the current first valid message.
        val filterMessages = localMessages.filter { addMessageBefore(sessionId, it) }
        addMessagesAt(0, filterMessages)
        // A full page of 20 local rows ends the load without a remote call. The unfiltered local
        // list is returned, even if some rows were duplicates.
        if (localResults.size >= 20) {
            // 本地有足量消息，直接返回
            return Result2.Success(localMessages)
        }
        // 从远程获取消息
        val firstMessage2 = getFirstValidMessage()
        Logger.i("tag_message_detail", "loadHistoryMessages, firstMessage2:$firstMessage2")
        if (firstMessage2 != null) {
            if (SessionUtils.isOfficial1V1(sessionId)) {
                sessionOfficial1V1ReadOffset = firstMessage2.official1V1Id - 1
                if (sessionOfficial1V1ReadOffset >= 0) {
                    sessionMessageReadOffset = firstMessage2.messageId
                } else {
                    // 1V1消息id小于0，取普通消息id
                    sessionMessageReadOffset = firstMessage2.messageId - 1
                    // 拉取从大号开始
                    sessionOfficial1V1ReadOffset = Long.MAX_VALUE
                }
            } else {
                sessionMessageReadOffset = firstMessage2.messageId - 1
                // 1V1消息id设置为0
                sessionOfficial1V1ReadOffset = 0L
            }
        }
        val historyRes = loadHistoryMessagesFromRemote(
            sessionId,
            sessionMessageReadOffset,
            sessionOfficial1V1ReadOffset
        )
        if (historyRes is Result2.Failure) {
            val err = historyRes.error
            // The no-more-messages code counts as success with an empty page. Non-official
            // sessions then get the profile header, because the start of the conversation has been
            // reached.
            if (err.serverCode == ServerCode.MESSAGE_NO_MORE_NEW.code) {
                if (!SessionUtils.isOfficial1V1(sessionId)) {
                    addMessageAtAndNotify(0, getProfileMessage(chatUid))
                }
                return Result2.Success(emptyList())
            }
            return historyRes
        }
        val historyMessages = (historyRes as Result2.Success<PullMsgHistoryRes>).data.messages
        if (historyMessages.isEmpty()) {
            Logger.i(
                "tag_message_detail",
                "loadHistoryMessages, historyMessages is null, sessionInfo:$session"
            )
            if (!SessionUtils.isOfficial1V1(sessionId)) {
                addMessageAtAndNotify(0, getProfileMessage(chatUid))
            }
            return Result2.Success(emptyList())
        }
        // Sorted ascending so that addMessageBefore compares each candidate against the current
        // first valid message; submitHistoryMessages receives the full sorted list, not just the
        // accepted subset.
        val messages = historyMessages.sortedBy { it.time }
        val filteredMessages = messages.filter {
            addMessageBefore(sessionId, it)
        }
        addMessagesAt(0, filteredMessages)
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            submitHistoryMessages(messages, sessionId)
        }
        // A remote page shorter than 20 in a non-official session is taken as the start of the
        // conversation, so the profile header is added at index 0. For example, 12 messages lead
        // to the header, while 20 do not.
        if (messages.size >= 20 || SessionUtils.isOfficial1V1(sessionId)) {
            return Result2.Success(messages)
        }
        val profileMessage = getProfileMessage(chatUid)
        addMessageAtAndNotify(0, profileMessage)
        return Result2.Success(messages)
    }

    private suspend fun sendImageMessage(
        filePath: String, index: Int
    ) {
        // The image is compressed before upload; a compression failure is posted as the send
        // result and nothing is uploaded.
        val compressRes =
            compressImage(filePath, 750, 1334, 500, 50).toResult2()
        if (compressRes is Result2.Failure) {
            Logger.w(
                "tag_message_detail",
                "sendImageMessage, compress failed, filePath:$filePath",
                compressRes
            )
            postLiveData(messageResultLiveData, compressRes)
            return
        }
        val compressResult = (compressRes as Result2.Success).data
        // 上传图片
        val compressPath = compressResult.path
        // The upload uses the compressed path, and the dimensions sent later also come from the
        // compression result.
        val uploadParams =
            UploadFile.LocalFile(compressPath, UploadFile.FileType.IMAGE, "", true, false, false)
        val uploadRes = App.instance.getOssService().suspendUploadFile(uploadParams)
        if (uploadRes is Result2.Failure) {
            Logger.w("tag_message_detail", "sendImageMessage, upload failed, filePath:$filePath", uploadRes)
            postLiveData(messageResultLiveData, uploadRes)
            return
        }
        // 发送图片消息
        val url = (uploadRes as Result2.Success<String>).data
        val imageContent = ImageMessageBody(url, compressResult.width, compressResult.height)
        val imageContentJson = imageContent.toJson()
        if (imageContentJson.isNullOrEmpty()) {
            postLiveData(messageResultLiveData, Result2.Failure(CommonDataNullError()))
            return
        }
        val sendMessageBody =
            SendMessageBody(MessageType.IMAGE.type, imageContentJson)
        doSendMessage(sendMessageBody, index)
    }

    /**
     * Must be the first call for a conversation, because it stores chatUid before any coroutine
     * reads it. The returned LiveData is filled by loadLocalAndNewMessagesTask.
     */
    fun loadLocalAndNewMessages(chatUid: Long): LiveData<LocalAndNewMessages> {
        this.chatUid = chatUid
        val liveData = MutableEventLiveData<LocalAndNewMessages>()
        viewModelScope.launch {
            loadLocalAndNewMessagesTask(chatUid, liveData)
        }
        return liveData
    }

    /**
     * Each call returns its own one-shot LiveData carrying the Result2 from
     * suspendLoadHistoryMessages.
     */
    fun loadHistoryMessages(): LiveData<Result2<List<ChatMessage>>> {
        val liveData = MutableEventLiveData<Result2<List<ChatMessage>>>()
        viewModelScope.launch {
            val historyMessages = suspendLoadHistoryMessages()
            postLiveData(liveData, historyMessages)
        }
        return liveData
    }

    /**
     * Fetches messages newer than the stored session's read offsets and appends the accepted ones.
     * Without a stored session the coroutine exits, and the returned LiveData never emits.
     */
    fun loadNewMessages(): LiveData<Result2<List<ChatMessage>>> {
        val liveData = MutableEventLiveData<Result2<List<ChatMessage>>>()
        viewModelScope.launch {
            val session = getMessageManager().getSession(chatUid) ?: return@launch
            val sessionId = session.sessionId
            val res = loadNewMessagesFromRemote(
                sessionId,
                session.messageReadOffset,
                session.official1V1ReadOffset
            )
            if (res is Result2.Failure) {
                postLiveData(liveData, res)
                return@launch
            }
            val newMessagesRes = (res as Result2.Success<PullSessionNewMessageListRes>).data
            if (newMessagesRes.session.messages.isNullOrEmpty()) {
                Logger.i(
                    "tag_message_detail",
                    "loadNewMessages, messages is null, sessionInfo:$session"
                )
                postLiveData(liveData, Result2.Success(emptyList<ChatMessage>()))
                return@launch
            }
            // Same sorting and filtering as onNewMessage, so messages older than the current last
            // valid message are kept out of the list but still saved and returned.
            val messages = newMessagesRes.session.messages.sortedBy { it.time }
            val filteredMessages = messages.filter { addMessageAfter(sessionId, it) }
            addMessagesAndNotify(filteredMessages)
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                addLoadedMessages(messages, session)
            }
            getMessageManager().updateSession(newMessagesRes.session.toMessageSession(chatUid))
            postLiveData(liveData, Result2.Success(messages))
        }
        return liveData
    }

    fun getLiveMessages(): LiveData<List<ChatMessage>> = messagesLiveData

    fun getLiveNewMessages(): LiveData<List<ChatMessage>> = newMessagesLiveData

    fun getLiveMessagesResult(): LiveData<Result2<ChatMessage>> {
        return messageResultLiveData
    }

    /**
     * Removes the listener registered in init, so the message manager stops delivering events to
     * this ViewModel after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        getMessageManager().removeListener(this)
    }
}
