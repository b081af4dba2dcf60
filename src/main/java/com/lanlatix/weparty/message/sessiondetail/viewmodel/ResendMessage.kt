/*
 * Resends a message to chatUid and reconciles local state with the server reply. Every outcome
 * posts a Result2 to messageResultLiveData. On success the local copy is replaced by the returned
 * messages, which are then stored before the session is updated.
 */
package com.lanlatix.weparty.message.sessiondetail.viewmodel

import chat.ChatMessage
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.message.manager.getMessageManager
import com.lanlatix.weparty.message.sessiondetail.SendMessageRequest
import error.ServerError
import kotlinx.coroutines.withContext
import log.Logger
import app.common.Result2
import com.lanlatix.frame.data.json.toJson

internal suspend fun SessionDetailViewModel.resendMessageTask(message: ChatMessage, fromScene: Int) {
    // Status 1 is set and notified before the request, so observers see it while the call is
    // pending.
    message.sendStatus = 1
    notifyMessagesChanged()
    val session = getMessageManager().getSession(chatUid)
    // seqId falls back to 0 when no session is cached for chatUid, and the content becomes an
    // empty string if toJson returns null.
    val seqId = session?.messageReadOffset ?: 0L
    val sendMessageRequest = SendMessageRequest(chatUid, message.content.toJson() ?: "", seqId, fromScene)
    val result = messageHttpService.sendMessage(sendMessageRequest)
    Logger.d("tag_message_detail", "resendMessage, toUid:$chatUid, content:$message", result)
    when (result) {
        is Result2.Failure -> {
            // On failure the status is set to 2, and the server code and message are reposted as a
            // ServerError.
            message.sendStatus = 2
            notifyMessagesChanged()
            postLiveData(
                messageResultLiveData,
                Result2.Failure(
                    ServerError.create(
                        result.error.serverCode,
                        result.error.msg
                    )
                )
            )
        }
        is Result2.Success -> {
            val data = result.data.data
            // A success without data also ends with status 2 and CommonDataNullError, as does a
            // success without messages further down.
            if (data == null) {
                Logger.e("tag_message_detail", "resendMessage, data is null, sessionInfo:$session, sendReq:$sendMessageRequest")
                message.sendStatus = 2
                notifyMessagesChanged()
                postLiveData(
                    messageResultLiveData,
                    Result2.Failure(CommonDataNullError())
                )
                return@resendMessageTask
            }

            val chatSession = data.session
            val messages = data.session.messages
            if (messages.isNullOrEmpty()) {
                Logger.e("tag_message_detail", "resendMessage, messages is null, sessionInfo:$session, sendReq:$sendMessageRequest")
                message.sendStatus = 2
                notifyMessagesChanged()
                postLiveData(
                    messageResultLiveData,
                    Result2.Failure(CommonDataNullError())
                )
                return@resendMessageTask
            }

            // 先移除这条消息
            this.messages.remove(message)
            // Only messages for which addMessageAfter returns true reach addMessagesAndNotify, in
            // a single call after the loop.
            val hasNewMessages = mutableListOf<ChatMessage>()
            messages.forEach { newMessage ->
                val hasNewMessage = addMessageAfter(chatSession.sessionId, newMessage)
                if (hasNewMessage) {
                    hasNewMessages.add(newMessage)
                }
            }
            addMessagesAndNotify(hasNewMessages)

            // withContext suspends until storage on the pool finishes, so it completes before the
            // session update. Every returned message is stored, not only the new ones.
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                addSentMessages(messages, chatSession)
            }

            getMessageManager().updateSession(chatSession.toMessageSession(chatUid))
            // messages is non-empty here, so first() cannot throw.
            postLiveData(messageResultLiveData, Result2.Success(messages.first()))
        }
    }
}
