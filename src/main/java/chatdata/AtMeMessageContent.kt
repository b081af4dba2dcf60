package chatdata

/** Content of a room chat message that can mention the signed-in user (@me). */
interface AtMeMessageContent {
    /** Whether the message mentions the signed-in user. */
    val isAtMe: Boolean
}
