package com.lanlatix.weparty.message.sessiondetail

import chat.ChatMessage
import chat.MessageSession

/**
 * The session detail's requests and answers (MessageHttpService): a session's messages after the read offsets (new
 * ones), a page of them up to the offsets (history), and a message sent to a user. Written from SessionDetailViewModel.
 */
data class PullNewMessagesRequest(val sessionId: String, val messageReadOffset: Long, val official1V1ReadOffset: Long)

/** The history request, as the view model names it: the messages of [sessionId] up to the offsets, newest 20. */
data class PhotoItem(val sessionId: String, val messageReadOffset: Long, val official1V1ReadOffset: Long)

/** [content] is the SendMessageBody JSON; [readOffset] the last message id the sender holds; [fromScene] a FromScene. */
data class SendMessageRequest(val toUid: Long, val content: String, val readOffset: Long, val fromScene: Int)

/** A session as the server answers it: its id, how far it was read and the messages asked for. */
class ChatSession(
    val sessionId: String = "",
    val messageReadOffset: Long = 0,
    val official1V1ReadOffset: Long = 0,
    val messages: List<ChatMessage>? = null
) {
    fun toMessageSession(uid: Long) = MessageSession(sessionId, uid, messageReadOffset, official1V1ReadOffset)
}

class PullSessionNewMessageListRes(val session: ChatSession = ChatSession())

class SessionMessagesData(val session: ChatSession = ChatSession())

class PullMsgHistoryRes(val messages: List<ChatMessage> = emptyList())
