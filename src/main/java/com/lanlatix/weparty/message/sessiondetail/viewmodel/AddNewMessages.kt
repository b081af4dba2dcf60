/*
 * Converts each new ChatMessage into a message item carrying the sessionId of the given
 * MessageSession, then passes the full list to messageDao.updateItems in one call.
 */
package com.lanlatix.weparty.message.sessiondetail.viewmodel

import chat.ChatMessage
import chat.MessageSession
import com.lanlatix.weparty.message.datasource.MessageItemMapper as SessionMessageMapper

internal fun SessionDetailViewModel.addNewMessages(newMessages: List<ChatMessage>, sessionInfo: MessageSession) {
    messageDao.updateItems(
        newMessages.map { message ->
            SessionMessageMapper.toMessageItem(
                message,
                sessionInfo.sessionId
            )
        }
    )
}
