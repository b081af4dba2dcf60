/*
 * Maps remote chat messages to stored message items tagged with the given session id and writes
 * them through the message DAO.
 */
package com.lanlatix.weparty.message.sessiondetail.viewmodel

import chat.ChatMessage
import com.lanlatix.weparty.message.datasource.MessageItemMapper

/**
 * 添加远端消息
 */
private fun SessionDetailViewModel.addRemoteMessages(
    remoteNewMessages: List<ChatMessage>,
    sessionId: String
) {
    messageDao.updateItems(remoteNewMessages.map {
        MessageItemMapper.toMessageItem(it, sessionId)
    })
}
