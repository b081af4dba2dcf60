/*
 * A singleton facade for the dynamically delivered message feature: each IMessageService call is
 * forwarded to whatever getService() from BaseDynamicModule returns. emptyService supplies a
 * fallback whose methods do nothing or return null, a plain Fragment, or a Failure that carries
 * AABModuleNotInitError. Only the preview and view-model methods call installIfNeeded() before
 * delegating; the others delegate directly.
 */
package com.lanlatix.weparty.module.message

import android.text.Spanned
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.chat.message.MessageContent
import app.chat.message.UnreadActivityRewardInfo
import app.common.Result2
import app.message.GroupMessageRepository
import app.status.ChatStateSource
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.weparty.message.viewmodel.LocalMessageSource

object MessageModule : BaseDynamicModule<IMessageService>(IMessageService::class), IMessageService {
    /**
     * The feature name this object reports to BaseDynamicModule.
     */
    override fun getFeatureName(): String = "message"

    /**
     * A placeholder whose answers show that the module is not initialised: lookups give null, and
     * the two Result2 methods give a Failure, so callers can tell "not loaded" apart from an empty
     * result.
     */
    override fun emptyService(): IMessageService {
        return object : IMessageService {
            override fun reset() {
                // 默认空实现
            }

            /**
             * This placeholder has no real service behind it, so it returns null.
             */
            override fun getService(): IMessageService? {
                return null
            }

            override suspend fun getConversations(): Result2<UnreadActivityRewardInfo>? {
                return null
            }

            /**
             * Narrows the interface's nullable return type to a non-null Failure.
             */
            override suspend fun getUnreadCount(): Result2<Int> {
                return Result2.Failure(AABModuleNotInitError())
            }

            /**
             * A plain, empty Fragment meets the non-null return type.
             */
            override fun getConversationFragment(): Fragment = Fragment()

            override fun bindAdapter(adapter: MultiTypeAdapter, onItemClick: (Int) -> Unit) {}

            override fun createInboxViewModel(owner: LifecycleOwner): ChatStateSource? {
                // null as? ChatStateSource simply evaluates to null.
                return null as? ChatStateSource
            }

            override fun formatPreview(msgContent: MessageContent): Spanned? {
                return null
            }

            override fun createMessageViewModel(owner: LifecycleOwner): LocalMessageSource? {
                return null as? LocalMessageSource
            }

            override fun createChatViewModel(owner: LifecycleOwner): GroupMessageRepository? {
                return null as? GroupMessageRepository
            }

            override suspend fun markAllRead(instant: Boolean): Result2<Int> {
                return Result2.Failure(AABModuleNotInitError())
            }
        }
    }

    override fun reset() = getService().reset()

    override suspend fun getConversations(): Result2<UnreadActivityRewardInfo>? = getService().getConversations()

    override suspend fun getUnreadCount(): Result2<Int>? = getService().getUnreadCount()

    override fun getConversationFragment(): Fragment = getService().getConversationFragment()

    override fun bindAdapter(adapter: MultiTypeAdapter, onItemClick: (Int) -> Unit) =
        getService().bindAdapter(adapter, onItemClick)

    override fun createInboxViewModel(owner: LifecycleOwner): ChatStateSource? {
        // installIfNeeded() runs before getService(); in the reverse order, the call would be
        // delegated before installation was attempted.
        installIfNeeded()
        return getService().createInboxViewModel(owner)
    }

    override fun formatPreview(msgContent: MessageContent): Spanned? {
        installIfNeeded()
        return getService().formatPreview(msgContent)
    }

    override fun createMessageViewModel(owner: LifecycleOwner): LocalMessageSource? {
        installIfNeeded()
        return getService().createMessageViewModel(owner)
    }

    override fun createChatViewModel(owner: LifecycleOwner): GroupMessageRepository? {
        installIfNeeded()
        return getService().createChatViewModel(owner)
    }

    /**
     * There is no install step here, so if getService() still yields the placeholder, this returns
     * the AABModuleNotInitError failure.
     */
    override suspend fun markAllRead(instant: Boolean): Result2<Int> =
        getService().markAllRead(instant)
}
