package chat

/**
 * A message of a one-to-one chat: the rows of the session detail screen, what MessageService.formatContent formats.
 * Fields as the report's chat step reads them: the message id, the sender, and its content (type, media).
 */
open class ChatMessage(
    var msgId: Long = 0,
    var fromUid: Long = 0,
    var content: ChatMessageContent? = null
)

/** A message's content: its type (the report's chat step leaves out types -2, -1, 1 and 2) and any media. */
class ChatMessageContent(
    val type: Int = 0,
    val text: String = "",
    val media: ChatMedia? = null
)

/** A message's media: type 3 an image, 4 a video. */
class ChatMedia(
    val type: Int? = null,
    val image: ChatMediaInfo? = null,
    val video: ChatMediaInfo? = null
)

class ChatMediaInfo(
    val url: String = "",
    val width: Int = 0,
    val height: Int = 0
)

/** One page of a conversation's messages. */
class ChatMessageList(
    val msgList: List<ChatMessage> = emptyList()
)
