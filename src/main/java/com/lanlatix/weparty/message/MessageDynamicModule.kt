package com.lanlatix.weparty.message

import android.text.Spanned
import androidx.lifecycle.ViewModelStoreOwner
import chat.ChatMessage
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.weparty.message.match.viewmodel.ChatMatchViewModelApi
import com.lanlatix.weparty.message.viewmodel.MessageViewModelApi
import resource.Resource
import match.ChatMatchResult

object MessageDynamicModule : BaseDynamicModule<MessageService>(MessageService::class), MessageService {

    /**
     * Name the dynamic module is registered under.
     */
    override val moduleName: String
        get() = "message"

    /**
     * Used until the module is loaded: returns null view models and content, and a failed match
     * query.
     */
    override fun createEmptyService(): MessageService {
        return EmptyMessageService()
    }

    override fun clear() {
        service().clear()
    }

    override suspend fun queryMatchResult(): Resource<ChatMatchResult> {
        return service().queryMatchResult()
    }

    override fun chatMatchViewModel(owner: ViewModelStoreOwner): ChatMatchViewModelApi? {
        // Checks that the module is initialised before delegating.
        checkInitialized()
        return service().chatMatchViewModel(owner)
    }

    override fun messageViewModel(owner: ViewModelStoreOwner): MessageViewModelApi? {
        checkInitialized()
        return service().messageViewModel(owner)
    }

    override fun formatContent(msgContent: ChatMessage): Spanned? {
        checkInitialized()
        return service().formatContent(msgContent)
    }

    class EmptyMessageService : MessageService {
        override fun clear() {
        }

        override suspend fun queryMatchResult(): Resource<ChatMatchResult> {
            // Reports the module as not initialised instead of throwing, so callers handle it as
            // an ordinary failure.
            return Resource.Failure(AABModuleNotInitError())
        }

        /**
         * No real implementation sits behind the empty service.
         */
        override fun service(): MessageService? = null

        override fun chatMatchViewModel(owner: ViewModelStoreOwner): ChatMatchViewModelApi? = null

        override fun messageViewModel(owner: ViewModelStoreOwner): MessageViewModelApi? = null

        override fun formatContent(msgContent: ChatMessage): Spanned? = null
    }
}
