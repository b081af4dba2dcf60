package record

/** The header row above the invite records. */
object KickOutRoomData
