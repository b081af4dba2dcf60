/*
 * Bundles new chat messages, their list position and history messages, each wrapped in Result2.
 */
package com.lanlatix.weparty.message.viewmodel

import chat.ChatMessage
import app.common.Result2

data class LocalAndNewMessages(
    val newMessages: Result2<List<ChatMessage>>,
    val newMessagesPosition: Int,
    val historyMessages: Result2<List<ChatMessage>>
)
