/*
 * The LiveData that roulette views observe: the winner result, bet result, round start and owner
 * rebate pushes. getRouletteGameInfo takes a room id and gives that room's game info.
 */
package com.lanlatix.weparty.game.viewmodel

import androidx.lifecycle.LiveData
import app.game.model.RouletteBetNotify
import app.game.model.RouletteGameInfo
import com.lanlatix.weparty.module.game.data.RouletteRoomOwnerRebateNotify
import com.lanlatix.weparty.module.game.data.RouletteRoundStartNotify
import com.lanlatix.weparty.module.game.data.RouletteWinnerResultNotify
import resource.Resource

/** The roulette game of the room as its views watch it (RouletteViewModel). */
interface RouletteGameCallback {
    fun getWinnerResultLiveData(): LiveData<RouletteWinnerResultNotify>

    fun getRouletteResultLiveData(): LiveData<RouletteBetNotify>

    fun getRoundStartLiveData(): LiveData<RouletteRoundStartNotify>

    fun getRoomOwnerRebateLiveData(): LiveData<RouletteRoomOwnerRebateNotify>

    /**
     * The info arrives as a Resource of RouletteGameInfo directly, without the ApiResponse wrapper
     * that RouletteManagerApi returns.
     */
    fun getRouletteGameInfo(roomId: Long): LiveData<Resource<RouletteGameInfo>>
}
