package chat

/**
 * A message of a one-to-one chat: the rows of the session detail screen, what MessageService.formatContent formats.
 * Fields as the report's chat step reads them: the message id, the sender, and its content (type, media).
 */
open class ChatMessage(
    var msgId: Long = 0,
    var fromUid: Long = 0,
    var content: ChatMessageContent? = null,
    /** When it was sent (ms); official1V1Id orders the messages of an official session that share a msgId. */
    var time: Long = 0,
    var official1V1Id: Long = 0
) {
    /** msgId as the session detail's view model names it (-1: a tip made on this device, not a server message). */
    val messageId: Long get() = msgId

    /** The content as MessageServiceImpl.formatContent reads it (its text, as html). */
    val textContent: ChatMessageContent? get() = content

    /** 0 sent, 1 sending again, 2 failed. */
    var sendStatus: Int = 0

    companion object {
        /** A tip row of the session detail from a SendMessageBody JSON [content], at [time]. */
        fun createTipMessage(content: String, time: Long) = ChatMessage(-1, 0,
            runCatching { com.google.gson.Gson().fromJson(content, ChatMessageContent::class.java) }.getOrNull(), time)

        /** The tip shown when a message names a competitor: a notice (type -1) holding the refused text. */
        fun createKeywordsTip(content: String) = ChatMessage(-1, 0, ChatMessageContent(-1, content), System.currentTimeMillis())
    }
}

/** A message's content: its type (the report's chat step leaves out types -2, -1, 1 and 2) and any media. */
class ChatMessageContent(
    val type: Int = 0,
    val text: String = "",
    val media: ChatMedia? = null,
    /** The session page's text rows: a subtitle and a translation under the text; an official message's title and body. */
    val subtitle: String? = null,
    val translation: String? = null,
    val title: String? = null,
    val content: String? = null
) {
    /** The text as html (MessageServiceImpl.formatContent). */
    val html: String get() = text
}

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
