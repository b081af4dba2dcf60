/*
 * Declares a game data source that pairs current snapshots with LiveData streams for game status,
 * match data and results, per-user game info, actions, commands and a loading flag; updateUserSlot
 * is its one mutating call.
 */
package app.eldevia

import androidx.lifecycle.LiveData

import app.common.Result2
import app.socket.ApiResponse

import com.lanlatix.weparty.module.eldevia.data.EldeViaGameInfo
import com.lanlatix.weparty.module.eldevia.data.EldeViaGameStatus
import com.lanlatix.weparty.module.eldevia.data.EldeViaMatchRes
import com.lanlatix.weparty.module.room.data.UserMicGameInfo

interface EldeViaGameSource {
    // 游戏状态
    val gameStatus: EldeViaGameStatus
    fun observeGameStatus(): LiveData<EldeViaGameStatus>

    val matchData: EldeViaGameInfo?
    fun observeMatchResults(): LiveData<Result2<ApiResponse<EldeViaMatchRes>>>

    /**
     * Snapshot of the same map that observeUserGameInfos streams, keyed by Int.
     */
    val userGameInfos: Map<Int, UserMicGameInfo>
    fun observeUserGameInfos(): LiveData<Map<Int, UserMicGameInfo>>
    val userGameInfo: UserMicGameInfo?
    fun updateUserSlot(uId: String?, slot: Int?)

    fun observeActions(): LiveData<Result2<ApiResponse<Any>>>

    fun observeCommands(): LiveData<Result2<ApiResponse<Any>>>

    fun observeLoading(): LiveData<Boolean>
}
