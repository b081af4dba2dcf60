package consume

/**
 * The records kept while the user is in a room; leaving the room through the minimized view clears them.
 */
object ConsumeRecord {
    val records: MutableList<Any> = mutableListOf()
}
