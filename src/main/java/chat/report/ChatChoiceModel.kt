/*
 * Holds a message id, its content, an avatar string and a mutable check flag.
 */
package chat.report

import app.chat.message.MessageContent

data class ChatChoiceModel (
    var id: Int,
    var content: MessageContent,
    val avatar: String,
    var isCheck: Boolean
)
