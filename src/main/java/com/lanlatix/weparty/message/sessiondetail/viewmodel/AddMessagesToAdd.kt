package com.lanlatix.weparty.message.sessiondetail.viewmodel

import chat.ChatMessage
import com.lanlatix.weparty.message.sessiondetail.ChatSession
import com.lanlatix.weparty.message.sessiondetail.SessionMessageMapper

/**
 * Same mapping as addSentMessages: every message is stored under session.sessionId in one
 * updateItems call.
 */
internal fun SessionDetailViewModel.addMessagesToAdd(messagesToAdd: List<ChatMessage>, session: ChatSession) {
    getMessageDaoOf().updateItems(
        messagesToAdd.map { message ->
            SessionMessageMapper.toMessageItem(message, session.sessionId)
        }
    )
}
