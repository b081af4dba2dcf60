/*
 * Module-internal join request; password may be null and reconnectJoinRoom defaults to false.
 */
package app.room

internal data class JoinRoomReq(
    val roomId: Long,
    val from: String,
    val password: String? = null,
    val reconnectJoinRoom: Boolean = false
)
