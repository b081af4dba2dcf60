package globalbroadcast

/** A row of the global broadcast panel. */
interface GlobalBroadcastItem

/** A broadcast type's row: its RoomGlobalBroadcastEnum id, its text and whether it is on. */
data class GlobalBroadcastItemData(val id: Int, val text: String, val enabled: Boolean) : GlobalBroadcastItem
