package com.lanlatix.weparty.message.datasource

import chat.ChatMessage

/** What the session page's copy menu puts on the clipboard: the message's text. */
object MsgContentUtil {
    fun getCopyText(message: ChatMessage): String = message.content?.text.orEmpty()
}
