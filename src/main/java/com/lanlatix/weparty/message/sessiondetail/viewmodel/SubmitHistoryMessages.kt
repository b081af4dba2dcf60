/*
 * Converts sorted chat history into message items tagged with the session id and stores them.
 */
package com.lanlatix.weparty.message.sessiondetail.viewmodel

import com.lanlatix.weparty.message.datasource.MessageItemMapper as SessionMessageMapper
import chat.ChatMessage

internal fun SessionDetailViewModel.submitHistoryMessages(sortMessages: List<ChatMessage>, sessionId: String) {
    // Kotlin's map keeps the input order in the list passed to the DAO.
    sortMessages.map { SessionMessageMapper.toMessageItem(it, sessionId) }
        .let {
            messageDao.updateItems(it)
        }
}
