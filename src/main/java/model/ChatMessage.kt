package model

/** One row of the frame's CommonTextActionDialog: the id its click reports, the text shown and whether it can be clicked. */
data class ChatMessage(val id: Int, val content: CharSequence, val enabled: Boolean)
