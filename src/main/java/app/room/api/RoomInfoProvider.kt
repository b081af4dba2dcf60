package app.room.api

import androidx.lifecycle.o00000O0_2

import app.common.Result2
import app.room.model.RoomGoodIdConfig

import com.lanlatix.frame.room.data.CpRoomInfo
import com.lanlatix.weparty.room.data.WPRoomInfo

/**
 * Implementations return LiveData-style holders; each fetch method's results arrive through the
 * returned holder.
 */
interface RoomInfoProvider {
    fun getRoomConfigSwitch(key: Int, defaultFlag: Boolean = true): Boolean
    /**
     * forceFetch defaults to true here, but to false for getMyRoomInfo.
     */
    fun getRelationShipRoom(forceFetch: Boolean = true): o00000O0_2<Result2<CpRoomInfo>>
    fun getWpRoomInfo(roomId: Long): o00000O0_2<Result2<WPRoomInfo>>
    fun getMyRoomInfo(forceFetch: Boolean = false): o00000O0_2<Result2<WPRoomInfo>>
    fun getRoomStatus(): o00000O0_2<RoomGoodIdConfig>
    fun getCpRoomInfo(): o00000O0_2<Result2<CpRoomInfo>>
}
