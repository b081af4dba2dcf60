/*
 * Routes a message send to the text, image or video call that matches its type.
 */
package com.lanlatix.weparty.message.sessiondetail.viewmodel

import com.lanlatix.weparty.message.data.MessageType

internal suspend fun SessionDetailViewModel.sendMessageByType(type: MessageType, content: String, fromScene: Int) {
    // Any other message type falls to an empty branch, so nothing is sent.
    when (type) {
        MessageType.TEXT -> callSendTextMessage(content, fromScene)
        MessageType.IMAGE -> callSendImageMessage(content, fromScene)
        MessageType.VIDEO -> callSendVideoMessage(content, fromScene)
        else -> {}
    }
}
