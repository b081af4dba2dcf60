package app.chat.message

import chat.MessageSession

/**
 * One session of the server's session list (PullSessionListRes) and of the push of a new message: its id, the
 * peer's uid and how far it was read. Written from its use by the message manager.
 */
data class SessionListItemData(
    val sessionId: String = "",
    val uid: Long = 0,
    val messageReadOffset: Long = 0,
    val official1V1ReadOffset: Long = 0
) {
    fun toMessageSession() = MessageSession(sessionId, uid, messageReadOffset, official1V1ReadOffset)
}
