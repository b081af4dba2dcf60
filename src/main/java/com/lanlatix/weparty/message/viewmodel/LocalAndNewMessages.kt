package com.lanlatix.weparty.message.viewmodel

import app.chat.message.MessageContent
import app.common.Result2

/**
 * Each list is its own Result2, so either can fail independently.
 */
data class LocalAndNewMessages(
    val newMessages: Result2<List<MessageContent>>,
    val newMessagesPosition: Int,
    val historyMessages: Result2<List<MessageContent>>
)
