/*
 * Implements MessageService for real. clear and the match config are handed to the message and
 * match managers. View models are obtained through ViewModelProvider with MessageViewModelFactory,
 * so each owner keeps one instance of each type across calls. Message text is turned from HTML
 * into a Spanned.
 */
package com.lanlatix.weparty.message

import android.os.Build
import android.text.Html
import android.text.Spanned
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import chat.ChatMessage
import com.lanlatix.weparty.message.manager.getMessageManager
import com.lanlatix.weparty.message.match.manager.chatMatchManager
import com.lanlatix.weparty.message.match.viewmodel.ChatMatchViewModel
import com.lanlatix.weparty.message.match.viewmodel.ChatMatchViewModelApi
import com.lanlatix.weparty.message.viewmodel.MessageViewModel
import com.lanlatix.weparty.message.viewmodel.MessageViewModelApi
import com.lanlatix.weparty.message.viewmodel.MessageViewModelFactory
import resource.Resource

class MessageServiceImpl : MessageService {

    override fun clear() {
        getMessageManager().clear()
    }

    override suspend fun getChatMatchConfig(): Resource<chat.match.ChatMatchConfig> {
        return chatMatchManager.getMatchConfig()
    }

    override fun chatMatchViewModel(owner: ViewModelStoreOwner): ChatMatchViewModelApi? {
        // The provider returns the instance already stored for this owner, and the factory is used
        // only to create it the first time.
        return ViewModelProvider(owner, MessageViewModelFactory()).get(ChatMatchViewModel::class.java)
    }

    override fun messageViewModel(owner: ViewModelStoreOwner): MessageViewModelApi? {
        return ViewModelProvider(owner, MessageViewModelFactory()).get(MessageViewModel::class.java)
    }

    override fun formatContent(msgContent: ChatMessage): Spanned {
        // A message without text content is formatted from an empty string, so this implementation
        // never returns null.
        val content = msgContent.textContent?.html ?: ""
        // From API 24, the flags overload is used; older versions only offer the single-argument
        // form.
        return if (Build.VERSION.SDK_INT >= 24) {
            Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(content)
        }
    }

    override fun service(): MessageService {
        return this
    }
}
