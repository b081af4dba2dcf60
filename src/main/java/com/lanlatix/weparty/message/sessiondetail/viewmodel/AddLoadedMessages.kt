package com.lanlatix.weparty.message.sessiondetail.viewmodel

import chat.ChatMessage
import chat.MessageSession
import com.lanlatix.weparty.message.sessiondetail.SessionMessageMapper

/**
 * Each message is mapped with this session's id, then all are stored in one addMessages call.
 */
internal fun SessionDetailViewModel.addLoadedMessages(newMessages: List<ChatMessage>, sessionInfo: MessageSession) {
    messageDao.addMessages(newMessages.map { SessionMessageMapper.toItem(it, sessionInfo.sessionId) })
}
