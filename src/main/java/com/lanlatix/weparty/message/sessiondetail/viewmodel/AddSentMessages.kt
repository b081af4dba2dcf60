package com.lanlatix.weparty.message.sessiondetail.viewmodel

import chat.ChatMessage
import com.lanlatix.weparty.message.sessiondetail.ChatSession
import com.lanlatix.weparty.message.sessiondetail.SessionMessageMapper

/**
 * Stores each sent message under session.sessionId; resendMessage calls this on the IO dispatcher.
 */
internal fun SessionDetailViewModel.addSentMessages(messages: List<ChatMessage>, session: ChatSession) {
    getMessageDaoOf().updateItems(
        messages.map { message ->
            SessionMessageMapper.toMessageItem(message, session.sessionId)
        }
    )
}
