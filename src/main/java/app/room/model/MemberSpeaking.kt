/*
 * Pairs an index and uid with a speaking flag, without Gson annotations.
 */
package app.room.model

data class MemberSpeaking(
    val index: Int,
    val uid: Long,
    val speaking: Boolean
)
