package com.lanlatix.weparty.message.sessiondetail.viewmodel

import com.lanlatix.weparty.message.sessiondetail.SessionMessageMapper
import chat.ChatMessage

internal fun SessionDetailViewModel.submitHistoryMessages(sortMessages: List<ChatMessage>, sessionId: String) {
    // Mapping keeps input order, so the list must arrive already sorted.
    sortMessages.map { SessionMessageMapper.toMessageItem(it, sessionId) }
        .let {
            messageAdapter.submit(it)
        }
}
