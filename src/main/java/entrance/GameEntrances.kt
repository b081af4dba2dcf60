package entrance

import com.lanlatix.weparty.room.game.data.GameEntranceType

/**
 * A page of the room's game entrance banner (GameComp): at most one per [type]. Its fields are
 * mutable, since GameComp updates a shown entry in place.
 */
abstract class KickOutRoomData(val type: GameEntranceType)

/** The recharge package entrance: [title] is the package's picture for the app language. */
class ConsumeRecord(var title: String) : KickOutRoomData(GameEntranceType.RECHARGE_PACKAGE)

/** The lucky fruit game entrance: its picture [uri] and [title]. */
class LuckyFruitEntry(var uri: String, var title: String) : KickOutRoomData(GameEntranceType.LUCKY_FRUIT)

/** The slot game entrance: its picture [uri]. */
class SlotEntry(var uri: String) : KickOutRoomData(GameEntranceType.SLOT)

/** The room rocket entrance: the rocket's [level] and its [count]. */
class TransferRecord(var level: Int, var count: Int) : KickOutRoomData(GameEntranceType.ROCKET)
