/*
 * Exposes the message feature as a singleton MessageService that hands every call to the service
 * returned by BaseDynamicModule.getService(). The view-model and formatting calls run
 * installIfNeeded() before delegating; clear and getChatMatchConfig delegate directly.
 * EmptyMessageService is the placeholder that emptyService() supplies, and it answers with a
 * failure or null instead of doing work, so callers must handle null view models and a failed
 * config.
 */
package com.lanlatix.weparty.message

import android.text.Spanned
import androidx.lifecycle.ViewModelStoreOwner
import chat.ChatMessage
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.weparty.message.match.viewmodel.ChatMatchViewModelApi
import com.lanlatix.weparty.message.viewmodel.MessageViewModelApi
import resource.Resource
import chat.match.ChatMatchConfig

object MessageDynamicModule : BaseDynamicModule<MessageService>(MessageService::class), MessageService {

    override fun getFeatureName(): String = "message"

    override fun getService(): MessageService = super<BaseDynamicModule>.getService()

    /**
     * Supplies the placeholder whose methods return a failure, null or nothing.
     */
    override fun emptyService(): MessageService {
        return EmptyMessageService()
    }

    override fun clear() {
        getService().clear()
    }

    override suspend fun getChatMatchConfig(): Resource<ChatMatchConfig> {
        return getService().getChatMatchConfig()
    }

    override fun chatMatchViewModel(owner: ViewModelStoreOwner): ChatMatchViewModelApi? {
        installIfNeeded()
        return getService().chatMatchViewModel(owner)
    }

    override fun messageViewModel(owner: ViewModelStoreOwner): MessageViewModelApi? {
        installIfNeeded()
        return getService().messageViewModel(owner)
    }

    override fun formatContent(msgContent: ChatMessage): Spanned? {
        installIfNeeded()
        return getService().formatContent(msgContent)
    }

    class EmptyMessageService : MessageService {
        override fun clear() {
        }

        override suspend fun getChatMatchConfig(): Resource<ChatMatchConfig> {
            // Callers receive a failed Resource carrying AABModuleNotInitError rather than a
            // thrown exception.
            return Resource.Failure(AABModuleNotInitError())
        }

        override fun service(): MessageService? = null

        override fun chatMatchViewModel(owner: ViewModelStoreOwner): ChatMatchViewModelApi? = null

        override fun messageViewModel(owner: ViewModelStoreOwner): MessageViewModelApi? = null

        override fun formatContent(msgContent: ChatMessage): Spanned? = null
    }
}
