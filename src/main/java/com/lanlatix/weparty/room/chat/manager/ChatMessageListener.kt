package com.lanlatix.weparty.room.chat.manager

import android.text.Editable
import app.chat.message2.Message2

/**
 * Listener of the room's chat message manager: the message list changed, one message changed in place, new
 * messages came in, the kept input text changed. Each is called on the main thread.
 */
interface ChatMessageListener {

    fun onMessageChanged() {}

    fun onMessageUpdated(position: Int, message: Message2) {}

    fun onNewMessagesAdded(msgList: List<Message2>) {}

    fun onHistoryInputUpdate(inputText: Editable?) {}
}
