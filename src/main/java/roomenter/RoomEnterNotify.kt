package roomenter

/**
 * AUDIENCE_ENTER_ROOM_NOTIFY: users entered the room roomId; records keyed by their uid. configJson is the room's
 * gift speed-up config (JSON) sent with the current user's own entry; uid is the value EnterEffectManager hands
 * on with that config as the level it is checked against.
 */
data class RoomEnterNotify(
    val roomId: Long = 0L,
    val records: Map<Long, TransferRecord>? = null,
    val configJson: String? = null,
    val uid: Long = 0L,
)
