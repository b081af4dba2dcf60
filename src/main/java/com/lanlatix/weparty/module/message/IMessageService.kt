/*
 * Declares the message feature's contract as a ServiceHolder, so callers can obtain the
 * implementation behind it. The suspend methods return conversation, unread-count and mark-read
 * results wrapped in Result2. The other methods supply a conversation Fragment, bind a
 * MultiTypeAdapter to an index-based click callback, format message previews, and create view
 * models tied to a LifecycleOwner.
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
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.weparty.message.viewmodel.LocalMessageSource

interface IMessageService : ServiceHolder<IMessageService> {
    fun reset()
    suspend fun getConversations(): Result2<UnreadActivityRewardInfo>?

    suspend fun getUnreadCount(): Result2<Int>?
    fun getConversationFragment(): Fragment
    fun bindAdapter(adapter: MultiTypeAdapter, onItemClick: (Int) -> Unit)
    fun createInboxViewModel(owner: LifecycleOwner): ChatStateSource?
    fun formatPreview(msgContent: MessageContent): Spanned?
    fun createMessageViewModel(owner: LifecycleOwner): LocalMessageSource?
    fun createChatViewModel(owner: LifecycleOwner): GroupMessageRepository?
    suspend fun markAllRead(instant: Boolean): Result2<Int>
}
