/*
 * Declares room data lookups: a synchronous Boolean config switch keyed by an Int with a fallback
 * flag, and five LiveData queries, four of them wrapped in Result2.
 */
package app.room.api

import androidx.lifecycle.LiveData

import app.common.Result2
import app.room.model.RoomGoodIdConfig

import com.lanlatix.frame.room.data.CpRoomInfo
import com.lanlatix.weparty.room.data.WPRoomInfo

interface RoomInfoProvider {
    fun getRoomConfigSwitch(key: Int, defaultFlag: Boolean = true): Boolean
    fun getRelationShipRoom(forceFetch: Boolean = true): LiveData<Result2<CpRoomInfo>>
    fun getWpRoomInfo(roomId: Long): LiveData<Result2<WPRoomInfo>>
    /**
     * Unlike getRelationShipRoom, forceFetch defaults to false here.
     */
    fun getMyRoomInfo(forceFetch: Boolean = false): LiveData<Result2<WPRoomInfo>>
    fun getRoomStatus(): LiveData<RoomGoodIdConfig>
    fun getCpRoomInfo(): LiveData<Result2<CpRoomInfo>>
}
