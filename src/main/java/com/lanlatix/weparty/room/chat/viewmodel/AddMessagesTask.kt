package com.lanlatix.weparty.room.chat.viewmodel

import com.lanlatix.weparty.room.chat.manager.chatMessageManagerHolder
import chatdata.GuardStatusMessage

/**
 * Passes the whole list unchanged to the shared chat message manager.
 */
private suspend fun AddMessagesTask(messages: List<GuardStatusMessage>) {
    chatMessageManagerHolder().addMessages(messages)
}
