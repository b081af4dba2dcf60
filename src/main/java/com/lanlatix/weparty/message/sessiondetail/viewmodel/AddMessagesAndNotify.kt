/*
 * Appends one message to the view model's list, then signals the change.
 */
package com.lanlatix.weparty.message.sessiondetail.viewmodel

import chat.ChatMessage

internal fun SessionDetailViewModel.addMessagesAndNotify(message: ChatMessage) {
    messages.add(message)
    notifyMessagesChanged()
}
