package ludogame

/** The board tells the room which room and match it plays in. */
data class RoomContext(
    val roomId: Long,
    val matchId: Long
)
