package com.lanlatix.weparty.message.sessiondetail.viewmodel

import chat.ChatMessage
import com.lanlatix.weparty.message.sessiondetail.toMessageItem

/**
 * 添加远端消息
 */
private fun SessionDetailViewModel.addRemoteMessages(
    remoteNewMessages: List<ChatMessage>,
    sessionId: String
) {
    // Converts every remote message to an item under sessionId, then stores them in one call.
    getMessageDaoOf().setMessages(remoteNewMessages.map {
        it.toMessageItem(sessionId)
    })
}
