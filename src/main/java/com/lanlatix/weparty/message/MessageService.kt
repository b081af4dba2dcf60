package com.lanlatix.weparty.message

import android.text.Spanned
import androidx.lifecycle.ViewModelStoreOwner
import chat.ChatMessage
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.message.match.viewmodel.ChatMatchViewModelApi
import com.lanlatix.weparty.message.viewmodel.MessageViewModelApi
import chat.match.ChatMatchConfig
import resource.Resource

/**
 * The message module's service (MessageServiceImpl, reached through MessageDynamicModule): clearing on sign-out, the
 * chat match config, the message and chat match view models of a screen, and a message's formatted text.
 */
interface MessageService : ServiceHolder<MessageService> {
    fun clear()

    /** The chat match config (the play center shows the chat match entrance by it). */
    suspend fun getChatMatchConfig(): Resource<ChatMatchConfig>

    fun chatMatchViewModel(owner: ViewModelStoreOwner): ChatMatchViewModelApi?

    fun messageViewModel(owner: ViewModelStoreOwner): MessageViewModelApi?

    fun formatContent(msgContent: ChatMessage): Spanned?

    /** The names the room screens call (through MessageDynamicModule.instance): the same view models. */
    fun getMessageViewModel(owner: ViewModelStoreOwner): MessageViewModelApi? = messageViewModel(owner)

    fun obtainChatMatchViewModel(owner: ViewModelStoreOwner): ChatMatchViewModelApi? = chatMatchViewModel(owner)

    /** The service behind this one (ServiceHolder.getService under the name the message classes use). */
    fun service(): MessageService? = getService()

    override fun getService(): MessageService? = service()
}
