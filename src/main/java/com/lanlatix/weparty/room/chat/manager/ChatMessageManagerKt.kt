package com.lanlatix.weparty.room.chat.manager

/**
 * Created on the first call and shared afterwards. The default lazy is synchronized.
 */
private val chatMessageManagerLazy = lazy {
    ChatMessageManager()
}

fun chatMessageManager() = chatMessageManagerLazy.value

/** The shared chat message manager under the name its other callers use. */
fun chatMessageManagerHolder() = chatMessageManagerLazy.value
