package com.lanlatix.weparty.message.viewmodel

/**
 * The message module's view model as MessageDynamicModule.messageViewModel(owner) hands it to other
 * screens (the room's bottom bar): refreshing the unread count and the conversation list. Written from
 * the room caller; the message view model itself is not in the build yet.
 */
interface MessageViewModelApi {
    fun refreshUnreadCount()
    fun refreshConversations()
}
