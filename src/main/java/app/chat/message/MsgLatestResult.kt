package app.chat.message

/**
 * The server's answer to a request for groups' latest message records. Callers only pass it on.
 */
class MsgLatestResult
