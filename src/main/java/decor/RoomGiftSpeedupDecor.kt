package decor

/**
 * The gift speed-up of the room the current user entered (config, null when the notify's JSON did not parse)
 * with the level it is checked against.
 */
class RoomGiftSpeedupDecor(
    val config: RoomGiftSpeedupConfig?,
    val level: Long,
)
