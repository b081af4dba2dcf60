package reportchat

import chat.ChatMessage

/** One row of the report's chat step: the message's position in the conversation, the message, the sender's avatar, and whether it is chosen. */
class ReportChatItem(
    val index: Int,
    val message: ChatMessage,
    val avatarUrl: String,
    var checked: Boolean
)
