package listener

import chat.MessageInfo
import chat.MessageSession

/** What the message manager tells its listeners: a session with new messages, sessions, counts and read status. */
interface MessageListener {
    fun onNewMessage(sessionInfo: MessageSession) {}
    fun onSessionsUpdated(sessions: List<MessageSession>) {}
    fun onUnreadCountChanged(totalUnreadCount: Int) {}
    fun onStatusChanged(status: Int) {}
    fun onReadStatusUpdated(messages: List<MessageInfo>) {}
}
