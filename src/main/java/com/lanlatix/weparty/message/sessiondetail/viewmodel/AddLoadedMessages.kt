/*
 * Maps each loaded chat message to a stored item under the given session's id and writes the batch
 * through messageDao.
 */
package com.lanlatix.weparty.message.sessiondetail.viewmodel

import chat.ChatMessage
import chat.MessageSession
import com.lanlatix.weparty.message.datasource.MessageItemMapper as SessionMessageMapper

internal fun SessionDetailViewModel.addLoadedMessages(newMessages: List<ChatMessage>, sessionInfo: MessageSession) {
    messageDao.updateItems(newMessages.map { SessionMessageMapper.toMessageItem(it, sessionInfo.sessionId) })
}
