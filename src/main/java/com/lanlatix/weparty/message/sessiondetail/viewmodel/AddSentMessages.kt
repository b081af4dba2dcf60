/*
 * Maps sent ChatMessages to message items under the ChatSession's sessionId and passes them to
 * messageDao.updateItems; resendMessageTask calls it on a pool thread.
 */
package com.lanlatix.weparty.message.sessiondetail.viewmodel

import chat.ChatMessage
import com.lanlatix.weparty.message.sessiondetail.ChatSession
import com.lanlatix.weparty.message.datasource.MessageItemMapper as SessionMessageMapper

internal fun SessionDetailViewModel.addSentMessages(messages: List<ChatMessage>, session: ChatSession) {
    messageDao.updateItems(
        messages.map { message ->
            SessionMessageMapper.toMessageItem(message, session.sessionId)
        }
    )
}
