package app.room.model

import com.lanlatix.weparty.module.room.data.RoomGameInfo

object RoomGameInfoUtils {
    /** Whether a room's game changed: one side has a game and the other none, or any of its fields differ. */
    fun isGameInfoDifferent(info: RoomGameInfo?, other: RoomGameInfo?): Boolean = info != other
}
