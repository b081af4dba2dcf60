package chat

/** A one-to-one session as the message screens keep it: its id, the peer's uid and how far it was read. */
data class MessageSession(
    val sessionId: String,
    val uid: Long,
    val messageReadOffset: Long = 0,
    val official1V1ReadOffset: Long = 0
)
