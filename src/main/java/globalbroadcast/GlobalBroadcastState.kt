package globalbroadcast

/**
 * One user's switches for the room's global broadcasts (RoomGlobalBroadcastManager keeps one per uid, as JSON).
 * Every broadcast is on until the user turns it off.
 */
data class GlobalBroadcastState(
    var sendGift: Boolean = true,
    var luckyFruit: Boolean = true,
    var slot: Boolean = true,
    var level1Rocket: Boolean = true,
    var level2Rocket: Boolean = true,
    var level1Treasure: Boolean = true,
    var level2Treasure: Boolean = true
)
