package chat

/** Session ids: a one-to-one session with an official account is named with the prefix "official_". */
object SessionUtils {
    fun isOfficial1V1(sessionId: String?): Boolean = sessionId?.startsWith("official_") == true
}
