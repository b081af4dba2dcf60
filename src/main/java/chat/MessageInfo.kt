package chat

/** A message whose read status changed, as MessageListener.onReadStatusUpdated hands it on. */
class MessageInfo(val sessionId: String = "", val msgId: Long = 0)
