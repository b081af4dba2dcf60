/*
 * Contract for room level data: a maximum level, a suspending fetch of one room's level info,
 * reward items per config type, and a release hook.
 */
package app.level.room

import app.common.Result2
import app.level2.CommonLevelInfoRes
import app.socket.ApiResponse
import com.lanlatix.weparty.module.level.data.RoomLevelConfigType
import com.lanlatix.weparty.module.level.data.RoomLevelRewardItem

interface RoomLevelService {

    val maxLevel: Int

    suspend fun fetchRoomLevel(roomId: Long): Result2<ApiResponse<CommonLevelInfoRes>>

    fun getRewardItems(type: RoomLevelConfigType): List<RoomLevelRewardItem>

    fun release()
}
