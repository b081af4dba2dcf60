/*
 * Hands a batch of chat messages to the shared chat message manager from a suspending context.
 */
package com.lanlatix.weparty.room.chat.viewmodel

import com.lanlatix.weparty.room.chat.manager.chatMessageManagerHolder
import app.chat.message2.Message2 as GuardStatusMessage

internal suspend fun addMessagesTask(messages: List<GuardStatusMessage>) {
    chatMessageManagerHolder().addMessages(messages)
}
