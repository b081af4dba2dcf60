package com.lanlatix.weparty.message.sessiondetail.viewmodel

import chat.ChatMessage
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.message.manager.messageManager
import com.lanlatix.weparty.message.sessiondetail.SendMessageRequest
import error.ServerError
import kotlinx.coroutines.withContext
import log.Logger
import resource.Resource

/**
 * Every failure path below sets sendStatus to 2, notifies observers and emits a Failure on
 * messageResultLiveData.
 */
internal suspend fun SessionDetailViewModel.resendMessage(message: ChatMessage, fromScene: Int) {
    // Set before the request so observers see the retry state while it is in flight.
    message.sendStatus = 1
    notifyMessagesChanged()
    val session = messageManager.getSession(chatUid)
    // Without a stored session the request is sent with seqId 0.
    val seqId = session?.seqId ?: 0L
    val sendMessageRequest = SendMessageRequest(chatUid, message.content, seqId, fromScene)
    val result = getMessageHttpService().sendMessage(sendMessageRequest)
    Logger.d("tag_message_detail", "resendMessage, toUid:$chatUid, content:$message", result)
    when (result) {
        is Resource.Failure -> {
            message.sendStatus = 2
            notifyMessagesChanged()
            emit(
                messageResultLiveData,
                Resource.Failure(
                    ServerError.create(
                        result.error.serverCode,
                        result.error.msg
                    )
                )
            )
        }
        is Resource.Success -> {
            val data = result.data.data
            // A success with no payload, or with no messages, is handled as a failure.
            if (data == null) {
                Logger.e("tag_message_detail", "resendMessage, data is null, sessionInfo:$session, sendReq:$sendMessageRequest")
                message.sendStatus = 2
                notifyMessagesChanged()
                emit(
                    messageResultLiveData,
                    Resource.Failure(CommonDataNullError())
                )
                return@resendMessage
            }

            val chatSession = data.chatSession
            val messages = data.chatSession.messages
            if (messages.isNullOrEmpty()) {
                Logger.e("tag_message_detail", "resendMessage, messages is null, sessionInfo:$session, sendReq:$sendMessageRequest")
                message.sendStatus = 2
                notifyMessagesChanged()
                emit(
                    messageResultLiveData,
                    Resource.Failure(CommonDataNullError())
                )
                return@resendMessage
            }

            // 先移除这条消息
            getMessages().remove(message)
            // Only messages that addMessageAfter reports as new reach the in-memory list; all
            // returned messages are still persisted below.
            val hasNewMessages = mutableListOf<ChatMessage>()
            messages.forEach { newMessage ->
                val hasNewMessage = addMessageAfter(chatSession.sessionId, newMessage)
                if (hasNewMessage) {
                    hasNewMessages.add(newMessage)
                }
            }
            addMessagesList(hasNewMessages)

            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                addSentMessages(messages, chatSession)
            }

            // The stored session is refreshed from the server's chatSession, keyed by chatUid.
            messageManager.updateSession(chatSession.toMessageSession(chatUid))
            emit(messageResultLiveData, Resource.Success(messages.toList()))
        }
    }
}
