package com.lanlatix.weparty.message.viewmodel

import androidx.lifecycle.LiveData
import chat.ChatMessageList
import customer.CustomerServiceInfo
import resource.Resource

/**
 * The message module's view model as MessageDynamicModule.messageViewModel(owner) hands it to other
 * screens (the room's bottom bar): refreshing the unread count and the conversation list. Written from
 * the room caller; the message view model itself is not in the build yet.
 */
interface MessageViewModelApi {
    fun refreshUnreadCount()
    fun refreshConversations()
    fun getCustomerStatusLiveData(): LiveData<Resource<CustomerServiceInfo>>
    /** The messages between the given users (the report's chat step). */
    fun getChatMessages(uids: List<Long>): LiveData<Resource<ChatMessageList>>
}
