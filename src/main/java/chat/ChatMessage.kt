package chat

/**
 * A message of a one-to-one chat: the rows of the session detail screen, what MessageService.formatContent formats.
 * The built code names only the type so far; its fields (ids, sender, times, send status, the text content) come
 * with the session detail screens that read them.
 */
open class ChatMessage
