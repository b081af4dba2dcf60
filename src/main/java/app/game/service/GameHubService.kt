/*
 * Contract for game hub data, all delivered as LiveData. It provides show configs as a map with
 * Int keys for the requested config types, hub and item lists wrapped in Result2 and ApiResponse,
 * and an enabled check for a GameType.
 */
package app.game.service

import androidx.lifecycle.LiveData
import app.common.Result2
import app.game.model.GameShowConfig
import app.game.model.LuckyFruitShowRes
import app.game.model.SlotConfigInfoRes
import app.socket.ApiResponse
import com.lanlatix.weparty.module.game.data.GameType

interface GameHubService {
    fun getGameShowConfigs(configTypes: List<Int>): LiveData<Map<Int, GameShowConfig>>

    fun getGameHubList(): LiveData<Result2<ApiResponse<LuckyFruitShowRes>>>

    fun getGameHubItemList(): LiveData<Result2<ApiResponse<SlotConfigInfoRes>>>

    fun checkGameTypeEnabled(gameType: GameType): LiveData<Result2<Boolean>>
}
