package com.lanlatix.weparty.message.datasource

import chat.ChatMessage
import chat.ChatMessageContent
import com.google.gson.Gson
import entity.MessageItem

/** Between a session's message and its stored row (content as the body's JSON). */
object MessageItemMapper {
    private val gson = Gson()

    fun toChatMessage(item: MessageItem) = ChatMessage(
        item.msgId, item.fromUid, runCatching { gson.fromJson(item.content, ChatMessageContent::class.java) }.getOrNull(),
        item.time, item.official1V1Id
    )

    fun toMessageItem(message: ChatMessage, sessionId: String) =
        MessageItem(sessionId, message.msgId, message.official1V1Id, message.fromUid, message.time, gson.toJson(message.content))
}
