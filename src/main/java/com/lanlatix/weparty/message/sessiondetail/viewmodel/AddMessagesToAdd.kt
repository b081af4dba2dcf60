/*
 * Maps each given ChatMessage to a message item tagged with the ChatSession's sessionId and hands
 * the whole list to messageDao.updateItems in one call.
 */
package com.lanlatix.weparty.message.sessiondetail.viewmodel

import chat.ChatMessage
import com.lanlatix.weparty.message.sessiondetail.ChatSession
import com.lanlatix.weparty.message.datasource.MessageItemMapper as SessionMessageMapper

internal fun SessionDetailViewModel.addMessagesToAdd(messagesToAdd: List<ChatMessage>, session: ChatSession) {
    messageDao.updateItems(
        messagesToAdd.map { message ->
            SessionMessageMapper.toMessageItem(message, session.sessionId)
        }
    )
}
