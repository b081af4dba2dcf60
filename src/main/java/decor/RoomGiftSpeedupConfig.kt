package decor

/**
 * The room's gift speed-up (room level acceleration), as the entry notify carries it for the current user's own
 * entry: the room levels it applies to (both bounds inclusive, non-positive when none is set) and its rate.
 */
data class RoomGiftSpeedupConfig(
    val minLevel: Long = 0L,
    val maxLevel: Long = 0L,
    val speedUpRate: Long = 0L,
)
